package ad.mobo.base.request;

/**
 * Listener of pull results, see {@link PullSession.ResultListener}
 */
public interface PullListener {
}

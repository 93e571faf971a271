/*
 * Base native-ad container. bindViews inflates a layout and keeps references to its title, text,
 * icon, tag, call-to-action, choice and media views. setNativeResoponseInfo then picks a layout
 * binder for the ad's platform type from ComponentFactory and hands it the ad payload, those views
 * and the inflated root. Touches go through the interceptTouch and onTouch hooks that subclasses
 * supply, and an ACTION_UP that those hooks do not intercept takes this view's ad out of
 * AdListCache. Call bindViews before setNativeResoponseInfo, otherwise the binder receives null
 * views and a null root.
 */
package ad.mobo.base.view;

import ad.mobo.base.AdLog;
import ad.mobo.base.bean.AdCacheKey;
import ad.mobo.base.factory.ComponentFactory;
import ad.mobo.base.interfaces.AdLayoutBinder;
import ad.mobo.base.interfaces.MotionEventListener;
import ad.mobo.base.interfaces.TouchInterceptor;
import ad.mobo.base.interfaces.ViewParams;
import ad.mobo.base.manager.AdListCache;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.parallax3d.wallpaper.R;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AbsNativeDisplayView extends FrameLayout implements MotionEventListener, TouchInterceptor {

    // ad info
    public AdCacheKey info;
    public FrameLayout choiceContainer;
    // native ad adapter of SDK provider
    public AdLayoutBinder viewAdapter;

    public ContentLayout contentContainer;
    public ContentLayout iconContainer;

    public TextView ctaView;
    public TextView titleView;

    public TextView desView;
    public ImageView tagView;

    public ViewParams mediaSizeAdapter;

    public ViewGroup rootView;

    public AbsNativeDisplayView(Context context) {
        super(context);
    }

    public AbsNativeDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsNativeDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * inflate the given layout and look up the ad views in it
     *
     * @param layoutId
     */
    public void bindViews(int layoutId, ViewConfig viewConfig) {
        // Inflated with no parent, so the root is neither added to this view nor given layout
        // params here; it is passed to the binder's attachTo in setNativeResoponseInfo. An id
        // missing from the layout leaves its field null, and the icon and media ids must be
        // ContentLayout or the assignment throws ClassCastException.
        this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, null);

        this.titleView = rootView.findViewById(R.id.tv_title);
        this.desView = rootView.findViewById(R.id.tv_content);
        this.iconContainer = rootView.findViewById(R.id.iv_icon);
        this.tagView = rootView.findViewById(R.id.iv_tag);
        this.ctaView = rootView.findViewById(R.id.tv_action);
        this.choiceContainer = rootView.findViewById(R.id.ic_choice);
        this.contentContainer = rootView.findViewById(R.id.ad_media);
    }

    /**
     * Left empty so children can never switch off this view's interception: onInterceptTouchEvent
     * keeps seeing every event of the gesture, and the request is not passed on to ancestors.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The listener sees every event first. On ACTION_DOWN the interceptor is asked but its
        // answer is ignored, so a gesture is never taken on its down event. On any later event a
        // true answer claims the rest of the gesture and returns before the cache step below.
        this.onTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.interceptTouch(event);
                break;
            default:
                if (this.interceptTouch(event)) {
                    return true;
                }
        }
        if (MotionEvent.ACTION_UP == event.getActionMasked()) {
            // the touched ad is taken out of the cached ads of its type
            AdListCache cache = AdListCache.instance;
            AdCacheKey key = info;
            // Locked on the cache singleton while its per-family list is edited; a null map, null
            // info or no list for the family leaves the cache unchanged.
            synchronized (cache) {
                if (cache.cache != null && key != null) {
                    ArrayList<AdCacheKey> list = cache.cache.get(key.family);
                    if (list != null) {
                        list.remove(key);
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    public ViewGroup getChoiceContainer() {
        return choiceContainer;
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public TextView getCtaView() {
        return ctaView;
    }

    public TextView getDesView() {
        return desView;
    }

    public ViewGroup getIconContainer() {
        return iconContainer;
    }

    public AdCacheKey getInfo() {
        return info;
    }

    public ImageView getTagView() {
        return tagView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setMediaSizeAdapter(ViewParams mediaSizeAdapter) {
        this.mediaSizeAdapter = mediaSizeAdapter;
    }

    /**
     * The size adapter is read first, so setMediaSizeAdapter must be called beforehand for it to
     * reach bindData. Null info only logs and keeps the previous ad and binder. An empty type, a
     * type with neither prototype nor registered class, or a failed instantiation leaves
     * viewAdapter null and only logs.
     */
    public void setNativeResoponseInfo(AdCacheKey info) {
        ViewParams params = this.mediaSizeAdapter;
        if (info == null) {
            AdLog.d("AbsNativeDisplayView", "not valid ad info");
        } else {
            this.setMediaSizeAdapter(params);
            this.info = info;
            AdLog.d("AbsNativeDisplayView", "ad type " + info.type);
            // look up the view adapter registered for the ad platform
            ComponentFactory factory = ComponentFactory.instance;
            String type = info.type;
            AdLayoutBinder adapter = null;
            if (TextUtils.isEmpty(type)) {
                AdLog.e("view-adapter-factory", "ad platform tag no valid!");
            } else {
                HashMap<String, AdLayoutBinder> cached = factory.instances;
                AdLayoutBinder prototype;
                if (cached != null) {
                    // A prototype binder is cached per platform type; each view gets its own copy
                    // through createLayout().
                    prototype = cached.get(type);
                } else {
                    prototype = null;
                }
                if (prototype != null) {
                    adapter = prototype.createLayout();
                } else if (factory.viewClasses != null && factory.viewClasses.get(type) != null) {
                    // The first use of a type instantiates the registered class through its
                    // no-argument constructor and stores it as the prototype, so later ads of that
                    // type take the branch above; the binder actually used is still a createLayout
                    // copy.
                    try {
                        AdLayoutBinder created = factory.viewClasses.get(type).newInstance();
                        if (created != null) {
                            if (factory.instances == null) {
                                factory.instances = new HashMap<>();
                            }
                            factory.instances.put(type, created);
                        }
                        adapter = created.createLayout();
                    } catch (IllegalAccessException | InstantiationException ex) {
                        AdLog.e("ViewAdapterFactory",
                                "create view adapter failed: " + factory.viewClasses.get(type).getSimpleName());
                    }
                }
            }
            this.viewAdapter = adapter;
            // The binder gets the payload and size adapter first, then the views from bindViews
            // through its chained setters, and attachTo finishes with the inflated root and this
            // view.
            if (this.viewAdapter != null) {
                viewAdapter.bindData(info.payload, params);
                viewAdapter.bindFrameLayout(this.choiceContainer).setButtonView(this.titleView).
                        setTitleView(this.desView).setOverlayLayout(this.iconContainer).
                        setBodyView(ctaView).setContentLayout(contentContainer).attachTo(rootView, this);
            } else {
                AdLog.e("AbsNativeDisplayView", "view can not load native!");
            }
        }
    }

    public interface ViewConfig {
    }
}

package com.taldatec.mobo;

import ad.mobo.base.adapter.GenericAdapter;

/**
 * Adapter for MoboAdItem, with all behaviour inherited.
 */
public class MoboAdapter extends GenericAdapter<MoboAdItem> {

}

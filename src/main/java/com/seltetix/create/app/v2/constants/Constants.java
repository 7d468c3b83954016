package com.seltetix.create.app.v2.constants;

/**
 * Keys of the launch extras and preferences, and the authority of the app's file provider.
 */
public class Constants {

    public static final String appCode = "app_code";
    public static final String templateId = "template_id";
    public static final String layoutId = "layoutId";
    public static final String layoutId_for_intent = "layout_id_for_intent";
    public static final String QRITEM_DETAIL_KEY = "qr_item_detail";
    public static final String FILE_PROVIDER_AUTHORITY = "com.seltetix.create.app.v2.fileprovider";
}

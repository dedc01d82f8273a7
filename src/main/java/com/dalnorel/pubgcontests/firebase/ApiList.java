/*
 * Holds the server endpoint strings the app calls, as public static fields read directly by
 * callers. Some are built by appending a path to the private BASE_URL and the rest are written out
 * in full, so changing BASE_URL moves only the appended ones. None are final, so reassigning one
 * anywhere changes it for every later reader.
 */
package com.dalnorel.pubgcontests.firebase;

public class ApiList {
    private static String BASE_URL = "http://portal.example/app/api/";

    public static String PREF_CATEGARY_API = "http://portal.example/app/api/Preferences/Preferences";

    public static String CATEGARY_API = "http://portal.example/app/api/Category/category";

    public static String FAIRS_API = "http://portal.example/app/api/Fair/fair";

    public static String TOKEN = "http://portal.example/app/api/Token/token";

    public static String IMAGEURL = "http://portal.example/app/";

    /**
     * BASE_URL is declared above the fields that append to it because Java rejects a static
     * initializer that reads a later-declared static by simple name.
     */
    public static String CONTACT_US = BASE_URL+"Contact_enquiry/contact_enquiry";

    public static String COMPANY_DETAILS_API  = BASE_URL+"Company_detail/company_detail";

    public static String COMPANY_LIST_API  = BASE_URL+"Company_list/company_list";

    public static String COMPANY_PROFILE  = "http://portal.example/app/api/Company_detail/company_detail";

    public static String COMPANY_INQUIRY = "http://portal.example/app/api/Company_enquiry/company_enquiry";

    public static String STATES_API = "http://portal.example/app/api/State/state";

    public static String CITY_API = "http://portal.example/app/api/City/city";

    public static String PAID_LISTING_API = BASE_URL+"Company_paid_list/company_paid_list";

    public static String SEARCH_API = BASE_URL+"Company_search/company_search";

    public static String FILTER_API = BASE_URL+"Company_filters/company_filters";

    public static String CONTACT_DETAILS_API = "http://portal.example/app/api/Contact_detail/Contact_detail";

    public static String ALL_COMPANIES = "http://www.portal.example/app/api/Company_all/Company_all";
}

/*
 * Shared string constants: preference file names, the default server host, and URL templates whose
 * %s takes a host.
 */
package org.cocos2dx.javascript;

public  class Define {
    public static final String AGREEMENT = "agreement";
    public static final String SETTING_INFOS = "SETTINGInfos";



    public static final String HOST ="https://game.example";


    public static final String SYS_PACKAGE = "com.lovejiajiao.puzzle";

    public static final String URL_PRIVACYAGREEMENT = "%s/m/privacy?container=1&gameid=4";

    public static final String URL_SERVICEAGREEMENT = "%s/m/serviceagreement?container=1";
}

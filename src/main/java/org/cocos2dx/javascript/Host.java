/*
 * Exposes Define.HOST under another name as the server base address.
 */
package org.cocos2dx.javascript;

public class Host {

    public static final String Server = Define.HOST;
}

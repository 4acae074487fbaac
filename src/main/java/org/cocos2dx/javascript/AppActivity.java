package org.cocos2dx.javascript;

/**
 * The game screen. Engine view, SDK wrapper and script answers all come from AppActivityBase.
 */
public class AppActivity extends AppActivityBase {
}

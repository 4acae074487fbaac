// Plain stand-in for the sign-in SDK's ResourceIds class (the sign-in service is not rebuilt).
package game.sdk.shell.impl.base.res.ids;

import android.content.Context;

import com.tencent.ysdk.shell.framework.d;

public class ResourceIds {
    public static int getId(String name) {
        return identifier(name, "id");
    }

    public static int getLayoutId(String name) {
        return identifier(name, "layout");
    }

    private static int identifier(String name, String type) {
        Context context = d.m().p();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

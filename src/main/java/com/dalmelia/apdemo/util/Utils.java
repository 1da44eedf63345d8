/*
 * Static helpers that look up a generated resource id from its dotted name by reflection and
 * reapply the default locale to a context's resources.
 */
package com.dalmelia.apdemo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class Utils {

    /**
     * 按名称取资源id
     *
     * @param name 形如"R.layout.activity_c0"
     * @return 生成的R中对应的id
     */
    public static int getResourceIdByName(String name) {

        String[] parts = name.split("\\.");
        try {
            // "R.layout.activity_c0" splits into R, layout and activity_c0, and the method reads
            // static field activity_c0 of R$layout; too few parts or an unknown name end as
            // IllegalArgumentException.
            return Class.forName("com.dalmelia.apdemo.R$" + parts[1]).getField(parts[2]).getInt(null);
        } catch (Exception e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    /**
     * 将默认语言应用到context的资源
     */
    public static void updateLanguage(Context context) {

        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(Locale.getDefault());
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}

package com.jalvator.ads.admanager.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Renders a throwable with its stack trace for the log. */
public class ThrowableLogHelper {
    public static String exception(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}

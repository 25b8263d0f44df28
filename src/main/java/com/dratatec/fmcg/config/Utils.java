package com.dratatec.fmcg.config;

public class Utils
{
    public static void showShortToast(String msg)
    {
        // Intentionally shows nothing.
    }
}

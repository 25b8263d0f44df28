package com.dratatec.fmcg.config;

import java.util.UUID;

/** Random ids for rows made on the device. */
public class IDGenerator
{
    public static String trimUUID()
    {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

package com.dratatec.fmcg.adapter;

/**
 * Type of the unused listAdapter field of TPViewFragment and ApproveTP.
 */
public class TPViewAdapter {
}

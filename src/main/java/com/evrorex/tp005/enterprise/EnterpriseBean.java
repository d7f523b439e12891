package com.evrorex.tp005.enterprise;

/**
 * A store. The home page only declares a list of them.
 */
public class EnterpriseBean {
}

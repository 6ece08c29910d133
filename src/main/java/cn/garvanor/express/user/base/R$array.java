/*
 * Holds integer handles for two array resources, cancel_reason and complaint_reason, used in
 * resource lookups.
 */
package cn.garvanor.express.user.base;

public final class R$array {
    public static final int cancel_reason=0x7f050000;
    public static final int complaint_reason=0x7f050001;
    public R$array() {}
}

// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a share target, as listeners receive it.
package cn.sharesdk.framework;

public abstract class Platform {
}

package sdk.ads.core.platform.loader;

/** A network's own renderer of its ads (an event tracker); no network here makes one. */
public abstract class AdRenderer<T> {
}

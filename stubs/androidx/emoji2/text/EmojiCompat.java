/*
 * Stand-in for the library's emoji compat entry point, of which only two nested types are used:
 * the metadata loader, whose load starts a load that reports to the callback, and that callback,
 * told onLoaded on success and onFailed on failure.
 */
package androidx.emoji2.text;

public final class EmojiCompat {
    private EmojiCompat() {
    }

    public interface MetadataRepoLoader {
        void load(MetadataRepoLoaderCallback loaderCallback);
    }

    public abstract static class MetadataRepoLoaderCallback {
        public abstract void onLoaded(MetadataRepo metadataRepo);

        public abstract void onFailed(Throwable throwable);
    }
}

package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * AbstractViewTracker is used to track the web views of a particular view type
 * @param <T> - the type of the view
 */
public abstract class AbstractViewTracker<T> extends BaseTracker {
    private TrackingSession defaultSession;
    private Map<T, TrackingSession> sessionsByView = new WeakHashMap<>();
    AbstractViewTracker<T>.TrackerOptions options = new TrackerOptions();
    private WebViewProvider viewResolver;

    public AbstractViewTracker(WebViewProvider viewResolver) {
        this.viewResolver = viewResolver;
    }

    final void setViewResolver(WebViewProvider viewResolver) {
        this.viewResolver = viewResolver;
    }

    final void setOptions(AbstractViewTracker<T>.TrackerOptions options) {
        this.options = options;
    }

    // track with a label
    void trackWithLabel(T view, String label) {
        trackView(new JSONObject(), view, label);
    }

    /**
     * Track a view
     * @param options - the options for the view
     * @param view - the view to track
     * @param label - the label for the session
     */
    final void trackView(JSONObject options, T view, String label) {
        // check if we should attach a session per view
        boolean enableLabel = this.options.enableLabel && !TextUtils.isEmpty(this.options.label);
        TrackingSession session = this.options.perView ? sessionsByView.get(view) : defaultSession;


        if (session == null) {
            session = createSession();
            if (this.options.perView) {
                sessionsByView.put(view, session);
            } else {
                defaultSession = session;
            }
            session.setListener(createListener());
        }

        session.begin();

        // configure the session
        session.configure(this.options.label, this.options.tags, enableLabel, this.options.ignoreVisibility, this.options.forceSend);

        // set the provided label
        session.setLabel(label);

        // don't track any web views?
        if (!this.options.trackWebViews) {
            super.track(options, null, view);
            return;
        }

        // get the list of views to track
        List<WebView> views = new ArrayList<>();
        onViewsReady(view, views);

        // filter the views
        List<WebView> other = viewResolver != null ? viewResolver.getWebViews(view) : new ArrayList<WebView>();
        final List<WebView> tracking = ViewFilter.filter(views, other);

        // track it or try again?
        if (tracking.isEmpty() || this.options.retryOnEmpty) {
            // get the associated view
            View target = findView(view);
            if (target != null) {
                target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        v.removeOnLayoutChangeListener(this);
                        releaseView(view);
                    }
                });
            }

            // nothing found?
            if (tracking.isEmpty()) {
                super.track(options, null, view);
                return;
            }
        }

        if (!this.options.postToMain) {
            attachWebViews(view, tracking);
            super.track(options, tracking.get(0), view);
        } else {
            ThreadUtils.getMainHandler().post(() -> {
                attachWebViews(view, tracking);
                AbstractViewTracker.super.track(options, tracking.get(0), view);
            });
        }
    }

    void releaseView(T view) {
        refresh(new JSONObject(), (options.perView ? sessionsByView.get(view) : defaultSession).getLabel(), view);
    }

    /**
     * Attach a list of views to the tracker
     * @param view - the view
     * @param webViews - the list of views to attach
     */
    private void attachWebViews(T view, List<WebView> webViews) {
        (this.options.perView ? sessionsByView.get(view) : defaultSession).setWebViews(webViews);
        if (this.options.useHashKey)
            (this.options.perView ? sessionsByView.get(view) : defaultSession).setLabel(Integer.toHexString(webViews.get(0).hashCode()));
    }

    /**
     * Get the tracking id for the view
     * @param source - the view instance
     * @return - the tracking id
     */
    @Override
    protected final String getTrackingId(Object source) {
        return (options.perView ? sessionsByView.get(source) : defaultSession).getTrackingId(source);
    }

    // abstract methods
    /**
     * Find the view for this tracker
     * @param source - the view instance
     * @return - the view
     */
    abstract View findView(T source);

    /**
     * Collect the web views of the view into the given list
     * @param source - the view instance
     * @param views - the list to fill
     */
    abstract void onViewsReady(T source, List<WebView> views);

    /**
     * Build a session
     * @return session - the new session
     */
    abstract TrackingSession createSession();
    /**
     * Create the listener instance for the given view
     * @return WebViewEvents - the events callback
     */
    abstract WebViewEvents<WebView, T> createListener();

    /**
     * TrackerOptions is used to define options used when tracking multiple
     * instances of view types.
     */
    public class TrackerOptions {
        protected List<String> extraTags = new ArrayList<>();
        private String label;
        private boolean ignoreVisibility;
        private boolean postToMain;
        private List<String> tags;
        private boolean useHashKey;
        private boolean trackWebViews;
        private boolean enableLabel;
        private boolean perView;
        private boolean forceSend;
        boolean retryOnEmpty;

        public final AbstractViewTracker<T>.TrackerOptions setLabel(String label) {
            this.label = label;
            return this;
        }

        public final AbstractViewTracker<T>.TrackerOptions setTags(List<String> tags) {
            this.tags = tags;
            return this;
        }

        public final AbstractViewTracker<T>.TrackerOptions setUseHashKey(boolean useHashKey) {
            this.useHashKey = useHashKey;
            return this;
        }

        public final AbstractViewTracker<T>.TrackerOptions setEnableLabel(boolean enableLabel) {
            this.enableLabel = enableLabel;
            return this;
        }

        public final AbstractViewTracker<T>.TrackerOptions setRetryOnEmpty(boolean retryOnEmpty) {
            this.retryOnEmpty = retryOnEmpty;
            return this;
        }

        public final AbstractViewTracker<T>.TrackerOptions setTrackWebViews(boolean trackWebViews) {
            this.trackWebViews = trackWebViews;
            return this;
        }

        public final AbstractViewTracker<T>.TrackerOptions setIgnoreVisibility(boolean ignoreVisibility) {
            this.ignoreVisibility = ignoreVisibility;
            return this;
        }

        public final AbstractViewTracker<T>.TrackerOptions setForceSend(boolean forceSend) {
            this.forceSend = forceSend;
            return this;
        }

        public final AbstractViewTracker<T>.TrackerOptions setPerView(boolean perView) {
            this.perView = perView;
            return this;
        }

        public final AbstractViewTracker<T>.TrackerOptions setPostToMain(boolean postToMain) {
            this.postToMain = postToMain;
            return this;
        }

        public final TrackerOptions setExtraTags(List<String> other) {
            if (other != null) {
                extraTags = other;
            }
            return this;
        }
    }
}

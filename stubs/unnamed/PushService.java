package unnamed;

import android.content.Context;

/** Stand-in for the push notification service (a server, not rebuilt): its set-up does nothing. */
public class PushService {
    public enum DisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder autoPromptLocation(boolean prompt) {
            return this;
        }

        public Builder inFocusDisplaying(DisplayOption option) {
            return this;
        }

        public Builder disableGmsMissingPrompt(boolean disable) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
        }
    }
}

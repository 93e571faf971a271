// Stand-in for the unobtainable Firebase messaging SDK: one received message, its data map and optional notification.
package com.google.firebase.messaging;

import java.util.Map;
import java.util.Objects;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    /**
     * Returns the map as it was passed, null included, whereas Firebase builds the map from the
     * received message and never returns null.
     */
    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Notification && Objects.equals(title, ((Notification) o).title)
                    && Objects.equals(body, ((Notification) o).body);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, body);
        }

        @Override
        public String toString() {
            return "Notification(title=" + title + ", body=" + body + ")";
        }
    }
}

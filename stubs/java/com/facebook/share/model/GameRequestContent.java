package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK's GameRequestContent. The dialog stand-in draws nothing, so only
 * the recipient and the data are kept.
 */
public final class GameRequestContent {

    public enum Filters {
        APP_USERS, APP_NON_USERS
    }

    private final String to;
    private final String data;

    private GameRequestContent(Builder builder) {
        to = builder.to;
        data = builder.data;
    }

    public String getTo() {
        return to;
    }

    public String getData() {
        return data;
    }

    public static class Builder {
        private String to;
        private String data;

        /**
         * setTitle, setMessage and setFilters drop their arguments in this stub, unlike the
         * Facebook SDK, which keeps them on the content.
         */
        public Builder setTitle(String title) {
            return this;
        }

        public Builder setMessage(String message) {
            return this;
        }

        public Builder setFilters(Filters filters) {
            return this;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}

package com.syvibex.uwascreen;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int scrollView = 2131165472;

        private id() {
        }
    }
}

package androidx.test.espresso.core;

public final class R {

    private R() {
    }

    public static final class id {

        public static int view_tree_lifecycle_owner;

        private id() {
        }

        static {
            R.id.view_tree_lifecycle_owner = 2131296929;
        }
    }

    public static final class style {

        public static int WhiteBackgroundDialogTheme;
        public static int WhiteBackgroundTheme;

        private style() {
        }

        static {
            R.style.WhiteBackgroundDialogTheme = 2132017952;
            R.style.WhiteBackgroundTheme = 2132017953;
        }
    }
}

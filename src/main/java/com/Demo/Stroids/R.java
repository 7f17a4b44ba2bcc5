package com.Demo.Stroids;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int atlas=0x7f020000;
        public static final int black=0x7f020001;
        public static final int icon=0x7f020002;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int achievement=0x7f040000;
        public static final int crack3=0x7f040001;
        public static final int death=0x7f040002;
        public static final int happy_death=0x7f040003;
        public static final int happy_spawn=0x7f040004;
        public static final int lifeup=0x7f040005;
        public static final int menu_move=0x7f040006;
        public static final int menu_select=0x7f040007;
        public static final int pew6=0x7f040008;
        public static final int pop=0x7f040009;
        public static final int pop2=0x7f04000a;
        public static final int smash=0x7f04000b;
        public static final int spawn=0x7f04000c;
        public static final int ufie_death=0x7f04000d;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello=0x7f050001;
    }
}

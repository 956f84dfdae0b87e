package tai.mengzhu.circle.util;

import java.util.Random;

public class Util {
    private static final Random random = new Random();

    /**
     * Both ends are included, so getRandomInt(5, 10) gives 5 to 10.
     */
    public static int getRandomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public static String getbeianhao() {
        return "ICP备案号：未备案";
    }
}

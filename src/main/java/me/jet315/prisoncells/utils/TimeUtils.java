package me.jet315.prisoncells.utils;

public class TimeUtils {

    /**
     * The time from now until the given epoch milliseconds as {minutes, hours, days}, e.g. 26
     * hours and 5 minutes gives {5, 2, 1}.
     */
    public static int[] calculateTimeLeft(long until) {
        long minutesLeft = (until - System.currentTimeMillis()) / 1000 / 60;
        int minutes = (int) (minutesLeft % 60);
        int hours = (int) (minutesLeft / 60 % 24);
        int days = (int) (minutesLeft / 60 / 24);
        return new int[]{minutes, hours, days};
    }
}

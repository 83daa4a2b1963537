/*
 * Stateless helpers that turn millisecond durations, epoch timestamps and byte counts into display
 * strings or coarse range labels. Each date method builds its own SimpleDateFormat on every call,
 * so no formatter is shared between callers.
 */
package com.talnero.playit;

import android.content.Context;
import android.text.format.Formatter;
import android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FormatUtils {
	
	/**
	 * 
	 * @param duration in milliseconds
	 * @return HH:MM:SS
	 */
	public static String formatDuration(long duration) {
		// Integer division drops the sub-second part. For example, 3,725,400 ms becomes 3725 s,
		// which gives hours 1, minutes (3725-3600)/60 = 2 and seconds 3725-3600-120 = 5, so the
		// result is 01:02:05.
		duration /= 1000;
		int hours = (int) (duration / 3600);
		int minutes = (int) ((duration - hours * 3600) / 60);
		int seconds = (int) (duration - hours * 3600 - minutes * 60);
		return StringHelper.format("%02d:%02d:%02d", hours, minutes, seconds);
	}

	/**
	 * 
	 * @param dateTime in milliseconds
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String formatDateTime(long dateTime) {
		// DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds. The
		// result uses the default locale and time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dateTime);
	}
	
	public static String formatTime(long time) {
		// Keeps only the hour and minute, on a 24-hour clock.
		return new SimpleDateFormat("HH:mm").format(time);
	}
	
	public static String formatFileSize(Context context, long fileSize) {
		// Delegates to Android's Formatter, which chooses the unit and rounding.
		return Formatter.formatFileSize(context, fileSize);
	}
	
	public static int daysSince(long time) {
		// Integer division truncates partial days, so a time 36 hours ago gives 1. A time in the
		// future gives 0 or a negative count.
		return (int) ((System.currentTimeMillis() - time) / (24 * 60 * 60000));
	}

	public static Pair<String, String> splitDateAndHour(long time) {
		Date date = new Date(time);
		// Locale.ENGLISH keeps the digits Western. Both formatters read the same Date in the
		// default time zone, so the day and the hour always match.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
		String dateString = df.format(date);
		df = new SimpleDateFormat("HH", Locale.ENGLISH);
		String hourString = df.format(date);
		return new Pair<>(dateString, hourString);
	}

	public static String durationBucket(long duration) {
		String durationLabel;
		// Integer.MAX_VALUE is checked first as the invalid marker. Any other value below 5000,
		// negatives included, falls into "<5s". For example, 90,000 ms fails the under-one-minute
		// check and passes the under-five-minutes check, giving ">=1M, <5m".
		if (duration == Integer.MAX_VALUE) {
			durationLabel = "invalid";
		} else if (duration < 5 * 1000) {
			durationLabel = "<5s";
		} else if (duration < 1 * 60 * 1000) {
			durationLabel = ">=5s, <1m";
		} else if (duration < 5 * 60 * 1000) {
			durationLabel = ">=1M, <5m";
		} else if (duration < 10 * 60 * 1000) {
			durationLabel = ">=5M, <10m";
		} else if (duration < 30 * 60 * 1000) {
			durationLabel = ">=10M, <30m";
		} else if (duration < 60 * 60 * 1000) {
			durationLabel = ">=30M, <1h";
		} else if (duration < 3 * 60 * 60 * 1000) {
			durationLabel = ">=1h, <3h";
		} else {
			durationLabel = ">=3h";
		}
		return durationLabel;
	}


    public static String durationBucketSeconds(long duration) {
        String durationLabel;
        // Buckets go in one-second steps up to 10 s, then in five-second steps up to 30 s. For
        // example, 12,500 ms gives ">=10s, <15s".
        if (duration == Integer.MAX_VALUE) {
            durationLabel = "invalid";
        } else if (duration < 1000) {
            durationLabel = "<1s";
        } else if (duration < 2000) {
            durationLabel = ">=1s, <2s";
        } else if (duration < 3000) {
            durationLabel = ">=2s, <3s";
        } else if (duration < 4000) {
            durationLabel = ">=3s, <4s";
        } else if (duration < 5000) {
            durationLabel = ">=4s, <5s";
        } else if (duration < 6000) {
            durationLabel = ">=5s, <6s";
        } else if (duration < 7000) {
            durationLabel = ">=6s, <7s";
        } else if (duration < 8000) {
            durationLabel = ">=7s, <8s";
        } else if (duration < 9000) {
            durationLabel = ">=8s, <9s";
        } else if (duration < 10000) {
            durationLabel = ">=9s, <10s";
        } else if (duration < 15000) {
            durationLabel = ">=10s, <15s";
        } else if (duration < 20000) {
            durationLabel = ">=15s, <20s";
        } else if (duration < 25000) {
            durationLabel = ">=20s, <25s";
        } else if (duration < 30000) {
            durationLabel = ">=25s, <30s";
        } else {
            durationLabel = ">=30s";
        }
        return durationLabel;
    }

	public static String sizeBucket(long size) {
		String sizeLabel;
		// Zero and negative sizes are invalid. The thresholds are binary, so 1 MB here is
		// 1,048,576 bytes.
		if (size <= 0) {
			sizeLabel = "invalid";
		} else if (size < 1024 * 1024) {
			sizeLabel = "<1MB";
		} else if (size < 10 * 1024 * 1024) {
			sizeLabel = ">=1MB, <10MB";
		} else if (size < 50 * 1024 * 1024) {
			sizeLabel = ">=10MB, <50MB";
		} else if (size < 100 * 1024 * 1024) {
			sizeLabel = ">=50MB, <100MB";
		} else if (size < 300 * 1024 * 1024) {
			sizeLabel = ">=100MB, <300MB";
		} else if (size < 500 * 1024 * 1024) {
			sizeLabel = ">=300MB, <500MB";
		} else if (size < 1024 * 1024 * 1024) {
			sizeLabel = ">=500MB, <1GB";
		} else if (size < 2 * 1024L * 1024 * 1024) {
			sizeLabel = ">=1GB, <2GB";
		} else if (size < 3 * 1024L * 1024 * 1024) {
			sizeLabel = ">=2GB, <3GB";
		} else if (size < 5 * 1024L * 1024L * 1024L) {
			sizeLabel = ">=3GB, <5GB";
		} else {
			sizeLabel = ">=5GB";
		}
		return sizeLabel;
	}
}

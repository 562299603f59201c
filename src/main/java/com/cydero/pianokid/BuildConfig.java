package com.cydero.pianokid;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}

/*
 * Small range helpers for int and float values.
 */
package net.belrato.utils;

public class MathUtils {
	/**
	 * Both ends are excluded, so isInBetween(5, 5, 10) is false.
	 */
	public static boolean isInBetween(int value, int low, int high){
		if(value > low && value < high){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Clamps the value into low..high, e.g. bound(150, 0, 100) returns 100.
	 */
	public static int bound(int value, int low, int high){
		if(value > high){
			value = high;
		} else if(value < low){
			value = low;
		}
		return value;
	}
	
	public static float bound(float value, float low, float high){
		if(value > high){
			value = high;
		} else if(value < low){
			value = low;
		}
		return value;
	}

}

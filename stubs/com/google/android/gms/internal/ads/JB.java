// Stand-in for GMA's OMID FriendlyObstructionPurpose.
package com.google.android.gms.internal.ads;

public enum JB { VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER }

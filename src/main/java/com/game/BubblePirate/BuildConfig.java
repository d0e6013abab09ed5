package com.game.BubblePirate;

public final class BuildConfig {
}

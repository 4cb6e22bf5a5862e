/*
 * Holds one static voice list, null until assigned, shared across the process.
 */
package com.evtabex.bicycle.tts2;

import java.util.ArrayList;

public final class EngineVoiceCache {
    public static ArrayList voices;
}

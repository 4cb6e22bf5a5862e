/*
 * English formatter that inherits every VoiceText rule; getInstance also returns it for unlisted
 * codes.
 */
package com.evtabex.bicycle.voice;

public final class EnglishVoiceText extends VoiceText
{
}

/*
 * Czech formatter that inherits every formatting rule from VoiceText unchanged.
 */
package com.evtabex.bicycle.voice;

public final class CzechVoiceText extends VoiceText
{
}

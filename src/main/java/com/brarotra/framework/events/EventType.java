/*
 * Event kinds; EventManager keeps one listener list per constant.
 */
package com.brarotra.framework.events;

public enum EventType
{
	Arrive, AttachRagdoll, Button, DoubleTap, MainMenu, NewGame, RagdollDied, Restart, SingleTap, SoundOff, SoundOn,
}

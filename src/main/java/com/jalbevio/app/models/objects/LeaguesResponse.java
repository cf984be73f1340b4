package com.jalbevio.app.models.objects;

/**
 * The competitions answer; nothing reads its content.
 */
public class LeaguesResponse {
}

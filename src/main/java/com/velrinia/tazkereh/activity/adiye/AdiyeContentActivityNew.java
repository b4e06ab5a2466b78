package com.velrinia.tazkereh.activity.adiye;

/**
 * The dua content screen under the name AdiyeActivityNew and the /mafatih/{id} deep link open:
 * the same "doa_id", "title", "audio_url" and "singer" extras as AdiyeContentActivity.
 */
public class AdiyeContentActivityNew extends AdiyeContentActivity {
}

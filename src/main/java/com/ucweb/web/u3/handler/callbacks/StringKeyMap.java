/*
 * Maps core string keys to storage component keys. For type 0 requests, ThemeResourceProvider
 * reads the stored string under the mapped key and hands it to the core under the original key.
 * Most entries only add a "core_" prefix. The capture tips, cannotSupportFlashFile and
 * uc_callmaster_use_app map to themselves, and the button keys map to "core_btn_default_" names.
 * The map is filled once per provider instance.
 */
package com.ucweb.web.u3.handler.callbacks;

import java.util.HashMap;

/**
 * Storage string keys by core resource key, see {@link ThemeResourceProvider}.
 */
final class StringKeyMap extends HashMap<String, String> {

	final ThemeResourceProvider owner;

	StringKeyMap(ThemeResourceProvider outerRef) {
		super();

		this.owner = outerRef;

		put("flash_app_disabled", "core_flash_app_disabled");
		put("flash_app_not_installed", "core_flash_app_not_installed");
		put("flash_data_missing", "core_flash_data_missing");
		put("flash_data_loading", "core_flash_data_loading");
		put("flash_data_load_failed", "core_flash_data_load_failed");
		put("flash_data_loading_cancle", "core_flash_data_loading_cancle");
		put("flash_data_valid", "core_flash_data_valid");
		put("plugin_app_downloading", "core_plugin_app_downloading");
		put("plugin_app_installing", "core_plugin_app_installing");
		put("upload_control_photo", "core_upload_control_photo");
		put("upload_control_pic", "core_upload_control_pic");
		put("upload_control_file", "core_upload_control_file");
		put("upload_control_delete", "core_upload_control_delete");
		put("speech_delete", "core_speech_delete"); 
		// From here the storage key equals the core key.
		put("cannotSupportFlashFile", "cannotSupportFlashFile");
		put("tip_capture_size", "tip_capture_size");
		put("tip_capture_resolution", "tip_capture_resolution");
		put("tip_capture_fail", "tip_capture_fail");
		put("tip_capture_upload", "tip_capture_upload");
		put("uc_callmaster_use_app", "uc_callmaster_use_app");
		// Button labels use the "core_btn_default_" prefix, so "submit" reads
		// "core_btn_default_submit".
		put("submit", "core_btn_default_submit");
		put("reset", "core_btn_default_reset");
		put("file_choose", "core_btn_default_file_choose");
		put("file_no_selected", "core_btn_default_file_no_selected");
		put("photo_upload_file", "core_btn_default_photo_upload_file");

		put("smartreader_loading", "core_smartreader_loading");
		put("smartreader_failed", "core_smartreader_failed");
		put("smartreader_canceled", "core_smartreader_canceled");
		put("smartreader_nomore_top", "core_smartreader_nomore_top");
		put("smartreader_nomore_bottom", "core_smartreader_nomore_bottom");
	}

}

package resources

import com.aldaro.retro.R

/** Names of the string resources the screens show. */
object StringKeys {
    val triggerTitle = R.string.trigger_title
    val triggerDescription = R.string.trigger_description
    val triggerSubtitle = R.string.trigger_subtitle
    val triggerNone = R.string.trigger_none
    val triggerExisting = R.string.trigger_existing
    val triggerCancel = R.string.trigger_cancel
    val triggerSave = R.string.trigger_save
    val triggerClear = R.string.trigger_clear
    val deleteTurboKeysIconDescription = R.string.delete_description
    val dosLayoutSaveText = R.string.save
    val dosLayoutResetText = R.string.dos_layout_reset_default
    val dosLayoutShowKeyboardText = R.string.dos_layout_show_keyboard
    val deleteTurboKeysCardText = R.string.delete_turbo_keys_card_text
    val leftMouseButton = R.string.dos_mouse_left
    val middleMouseButton = R.string.dos_mouse_middle
    val rightMouseButton = R.string.dos_mouse_right
    val sharedActionLabel = R.string.cancel
    val buttonStyleResetLabel = R.string.reset_label
    val comboKeysEmptyText = R.string.combo_keys_empty
    val comboKeysCancelLabel = R.string.combo_keys_cancel
    val comboKeysSaveLabel = R.string.combo_keys_save
    val joystickSensitivityButtonText = R.string.joystick_sensitivity_reset
    val turboKeysLabelText = R.string.game_menu_turbo_keys
    val turboKeysHeaderText = R.string.game_menu_turbo_keys
    val turboKeysSaveText = R.string.save

    // The netplay screen (game menu).
    val netplayQrSourceTitle = R.string.netplay_qr_source_title
    val netplayQrScanCamera = R.string.netplay_qr_scan_camera
    val netplayQrPickImage = R.string.netplay_qr_pick_image
    val cancel = android.R.string.cancel
    val netplayConnecting = R.string.netplay_connecting
    val netplayConnect = R.string.netplay_connect
    val netplayHostAddress = R.string.netplay_host_address
    val copiedToClipboard = R.string.netplay_copied
    val copy = R.string.netplay_copy
    val netplayStatusCategoryCore = R.string.netplay_status_category_core
    val netplayStatusCategoryFrontend = R.string.netplay_status_category_frontend
    val netplayStatusFeatureInputPolling = R.string.netplay_status_feature_input_polling
    val netplayStatusFeatureStateSaveSync = R.string.netplay_status_feature_state_save_sync
    val netplayStatusFeatureLoadStateDuringSession = R.string.netplay_status_feature_load_state
    val netplayStatusFeaturePostSessionStateLoading = R.string.netplay_status_feature_post_session_state
    val netplayStatusFeatureAutomaticCoreOptions = R.string.netplay_status_feature_core_options
    val netplayStatusFeatureAudioSettings = R.string.netplay_status_feature_audio
    val netplayStatusFeatureFileRouting = R.string.netplay_status_feature_file_routing
    val hostTab = R.string.netplay_host_tab
    val joinTab = R.string.netplay_join_tab
    val netplayStatusTitle = R.string.netplay_status_title
    val nicknameLabel = R.string.netplay_nickname
    val connectionModeLabel = R.string.netplay_connection_mode
    val maxPlayersLabel = R.string.netplay_max_players
    val wifiAddressLabel = R.string.netplay_wifi_address
    val activeAddressLabel = R.string.netplay_active_address
    val remoteNicknameLabel = R.string.netplay_remote_nickname
    val connectionTypeLabel = R.string.netplay_connection_type
    val relayConnection = R.string.netplay_relay_connection
    val directConnection = R.string.netplay_direct_connection
    val pingLabel = R.string.netplay_ping
    val pingValue = R.string.netplay_ping_value
    val rollbackLabel = R.string.netplay_rollbacks
    val shareInvite = R.string.netplay_share_invite
    val HOST_INVITE_TITLE = R.string.netplay_invite_title
    val REMOTE_LOBBY_WAITING = R.string.netplay_remote_lobby_waiting
    val LOCAL_WAITING = R.string.netplay_local_waiting
    val REMOTE_LOBBY_HINT = R.string.netplay_remote_lobby_hint
    val LOCAL_HINT = R.string.netplay_local_hint
    val LOCAL_WIFI_HINT = R.string.netplay_local_wifi_hint
    val PORT_LABEL = R.string.netplay_port
    val NETPLAY_CONNECTION_STATUS = R.string.netplay_connection_status
    val NETPLAY_CONNECTION_TYPE = R.string.netplay_connection_type_value
    val NETPLAY_CONNECTION_STATE = R.string.netplay_connection_state_value
    val NETPLAY_ROOM_ID = R.string.netplay_room_id
    val NETPLAY_LOCAL_ADDRESS_UNAVAILABLE = R.string.netplay_local_address_unavailable
    val NETPLAY_LOCAL_ADDRESS_TITLE = R.string.netplay_local_address_title
    val NETPLAY_LOCAL_ADDRESS_IPV4 = R.string.netplay_local_address_ipv4
    val NOT_AVAILABLE = R.string.netplay_not_available
    val COPY = R.string.netplay_copy
    val DISCONNECT = R.string.netplay_disconnect
    val gamePadBindingsTitle = R.string.dos_gamepad_bindings_title
    val arcadeKeyboardBindingsTitle = R.string.arcade_keyboard_bindings_title
    val bindingsHint = R.string.dos_gamepad_bindings_hint
    val mouseControlsLabel = R.string.dos_mouse_controls
    val keyboardControlsLabel = R.string.dos_keyboard_controls
    val clearBindings = R.string.dos_clear_bindings
    val externalDevicesNeeded = R.string.dos_gamepad_devices_needed
    val defineButton = R.string.dos_define_binding

    // The game screen's overlays (app/game/overlay/MobileGameOverlays.kt).
    val exitButtonDescription = R.string.game_exit_button
    val fastForwardDescription = R.string.game_fast_forward_button
    val touchScale = R.string.touch_controls_scale
    val touchRotation = R.string.touch_controls_rotation
    val touchMarginX = R.string.touch_controls_margin_horizontal
    val touchMarginY = R.string.touch_controls_margin_vertical
}

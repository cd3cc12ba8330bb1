package com.calrinia.social.firmware_app_updates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the firmware check. Only its arrival matters, so no field is kept.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FirmwareCheck {
}

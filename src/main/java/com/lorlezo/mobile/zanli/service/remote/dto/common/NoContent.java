/*
 * Empty serializable type with no fields, standing for a body with no data.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.common;

import java.io.Serializable;

public class NoContent implements Serializable {
}

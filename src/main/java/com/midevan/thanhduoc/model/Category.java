/*
 * Serializable model with no fields, so it carries no data.
 */
package com.midevan.thanhduoc.model;

import java.io.Serializable;

public class Category implements Serializable {
}

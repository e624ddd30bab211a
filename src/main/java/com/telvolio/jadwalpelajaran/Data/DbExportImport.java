/*
 * An empty class with no fields or methods.
 */
package com.telvolio.jadwalpelajaran.Data;

public class DbExportImport {

}

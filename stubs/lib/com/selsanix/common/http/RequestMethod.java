// Stand-in for the maker's common library (com.selsanix.common): HTTP request methods.
package com.selsanix.common.http;

public enum RequestMethod {
    GET, POST
}

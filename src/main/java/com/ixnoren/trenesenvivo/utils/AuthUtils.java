package com.ixnoren.trenesenvivo.utils;

/**
 * Splits a signed-in user's display name, e.g. "Ana María Pérez": the first name is "Ana", the
 * given names "Ana María" and the surname "Pérez". A single word is a name with no surname; a
 * null or blank name gives "".
 */
public class AuthUtils {

    private static String[] partes(String displayName) {
        if (displayName == null || displayName.trim().isEmpty()) return new String[0];
        return displayName.trim().split("\\s+");
    }

    public static String getNombre(String displayName) {
        String[] partes = partes(displayName);
        return partes.length == 0 ? "" : partes[0];
    }

    public static String getNombres(String displayName) {
        String[] partes = partes(displayName);
        if (partes.length < 2) return getNombre(displayName);
        StringBuilder nombres = new StringBuilder(partes[0]);
        for (int i = 1; i < partes.length - 1; i++) nombres.append(' ').append(partes[i]);
        return nombres.toString();
    }

    public static String getApellido(String displayName) {
        String[] partes = partes(displayName);
        return partes.length < 2 ? "" : partes[partes.length - 1];
    }
}

/*
 * Opens the library menu, follows the bulletin card's intent into LibroActivity, and checks the
 * document list it builds.
 */
package com.ixnoren.trenesenvivo.ui.biblioteca_congreso;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixnoren.trenesenvivo.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BibliotecaCongresoTest {

    /** A card opens its document list; each issue of the bulletin is listed once, by a clean URL. */
    @Test
    public void aCardListsItsDocuments() {
        BibliotecaCongreso menu = Robolectric.buildActivity(BibliotecaCongreso.class).setup().get();
        menu.findViewById(R.id.boletin_bnc).performClick();
        // The intent the card started is passed as is, so LibroActivity gets whatever extras the
        // card put in it.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        LibroActivity libros = Robolectric.buildActivity(LibroActivity.class, intent).setup().get();

        Set<String> urls = new HashSet<>();
        for (Libro libro : libros.libroList) {
            // A URL equal to its trimmed form has no leading or trailing whitespace.
            assertEquals(libro.getUrl().trim(), libro.getUrl());
            urls.add(libro.getUrl());
        }
        // Sixteen distinct URLs and sixteen entries together mean no issue is listed twice.
        assertEquals(16, urls.size());
        assertEquals(16, libros.libroList.size());
    }
}

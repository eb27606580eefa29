/*
 * Checks the Asosiasi singleton. It sets up the shared instance, adds members, and changes a
 * member's role and status by id. An edit for a removed id, or any edit after deleteAsosiasi,
 * leaves the values as they were, and delete clears the static instance.
 */
package com.dratatec.ownconnectsdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AsosiasiTest {

    @Test
    public void membersGetRolesAndStatusesUntilRemovedOrTheAssociationIsDeleted() {
        Asosiasi.initialize(4, "Tahu Team", "We sell round tofu", 1, 2, 1000L, 0, 1000L);
        Asosiasi team = Asosiasi.getInstance();
        assertSame(team, Asosiasi.getInstance());
        UserNasgor ann = new UserNasgor(7, "annie77", 1, 1, 1, 3, 0);
        UserNasgor bob = new UserNasgor(8, "bob", -1, -1, -1, 0, 0);
        team.addAnggotaAsosiasi(ann);
        team.addAnggotaAsosiasi(bob);

        // Edits find the member by id, so id 8 gets role 2 and status 3 while the member with id 7
        // keeps role 1.
        team.editJabatanAnggota(8, 2);
        team.ubahStatusAnggota(8, 3);
        assertEquals(2, bob.jabatan);
        assertEquals(3, bob.status);
        assertEquals(1, ann.jabatan);

        team.removeAnggotaAsosiasi(8);
        // The removed id no longer matches anyone, so the edit is ignored and role 2 stays.
        team.editJabatanAnggota(8, 5);
        assertEquals(2, bob.jabatan);

        team.deleteAsosiasi();
        assertNull(Asosiasi.asosiasiInstance);
        // The test keeps its reference after the delete, but edits through it change nothing.
        team.editJabatanAnggota(7, 9);
        assertEquals(1, ann.jabatan);
    }
}

/*
 * Robolectric tests of the cache and message databases. Each test writes through one instance,
 * then opens a new instance on the same application context and checks the rows that come back.
 * The message test sets VZyGlobal.USER through reflection to the user whose id the database is
 * opened with, and clears it at the end.
 */
package org.prilarex.mobile.data;

import static org.junit.Assert.*;

import android.content.Context;

import com.v.zy.mobile.VZyGlobal;
import com.v.zy.mobile.data.VZyCacheDB;
import com.v.zy.mobile.data.VZyMessageDB;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyMessage;
import com.v.zy.model.VZyUser;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's SQLite caches over AVDBOperator: rows written by the model helpers come back after a restart. */
@RunWith(RobolectricTestRunner.class)
public class VZyDBTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * bookType 2 is a non-default value, so its survival after a reload is a real check.
	 */
	private static VZyBook book(long id, String name) {
		VZyBook b = new VZyBook();
		b.setId(id);
		b.setName(name);
		b.setBookType(2);
		return b;
	}

	@Test
	public void cachedUserAndItsBooksSurviveRestart() {
		VZyCacheDB db = new VZyCacheDB(app);
		assertFalse(db.hasUser());
		VZyUser u = new VZyUser();
		u.setId(7);
		u.setNickname("n");
		db.addUser(u);
		VZyBook followed = book(11, "followed");
		followed.setConcernTime("2014-09-01");
		db.addConcernBook(followed);
		db.addUnlockBook(book(12, "unlocked"));
		// Closing before reopening makes the next instance read back the stored rows.
		db.close();

		VZyCacheDB again = new VZyCacheDB(app);
		assertEquals(7, again.getUser().getId());
		assertEquals("n", again.getUser().getNickname());
		// Followed and unlocked books come back keyed by book id, hence the long key 11L.
		VZyBook f = again.getConcernBook().get(11L);
		assertEquals("followed", f.getName());
		assertEquals("2014-09-01", f.getConcernTime());
		assertEquals(2, f.getBookType());
		// A field that was never set stays unset after the reload.
		assertFalse(f.hasSubjectId());
		assertEquals(1, again.getConcernBook().size());
		assertEquals("unlocked", again.getUnlockBook().get(12L).getName());
		assertEquals(1, again.getUnlockBook().size());

		// As the checks on the third instance show, deleteUser also drops the followed books.
		again.deleteUser();
		again.close();
		VZyCacheDB third = new VZyCacheDB(app);
		assertFalse(third.hasUser());
		assertTrue(third.getConcernBook().isEmpty());
	}

	private static VZyMessage message(int type, long time) {
		VZyMessage m = new VZyMessage();
		m.setUserId(5);
		m.setContent("c" + time);
		m.setTime(time);
		m.setType(type);
		m.setBookId(40);
		m.setTitle("t");
		return m;
	}

	@Test
	public void unreadCountAndClearing() throws Exception {
		VZyUser u = new VZyUser();
		u.setId(5);
		Field user = VZyGlobal.class.getDeclaredField("USER");
		user.setAccessible(true);
		// USER is static, so it is reset to null at the end and later tests do not see this user.
		user.set(null, u);

		VZyMessageDB db = new VZyMessageDB(app, 5);
		assertEquals(0, db.getUnreadMsgCount());
		db.addMessage(message(1, 100));
		db.addMessage(message(0, 300));
		db.addMessage(message(6, 200));
		db.addMessage(message(9, 400));
		// Only three of the four messages count. The reloaded list, sorted newest first, runs 300,
		// 200, 100, so the type 9 message at 400 is neither listed nor unread.
		assertEquals(3, db.getUnreadMsgCount());
		long id = db.getMessageList().get(0).getId();
		assertTrue(id > 0);

		VZyMessageDB again = new VZyMessageDB(app, 5);
		assertEquals(3, again.getMessageList().size());
		assertEquals(300, again.getMessageList().get(0).getTime());
		assertEquals(100, again.getMessageList().get(2).getTime());
		assertEquals("c100", again.getMessageList().get(2).getContent());
		// Messages belong to the user id given to the constructor, so user 6 sees none.
		assertEquals(0, new VZyMessageDB(app, 6).getMessageList().size());

		again.readAllMessage();
		assertEquals(0, again.getUnreadMsgCount());
		// A fresh instance proves the read flags were stored, not only held in memory.
		VZyMessageDB read = new VZyMessageDB(app, 5);
		assertEquals(0, read.getUnreadMsgCount());
		for (VZyMessage m : read.getMessageList())
			assertEquals(0, m.getUnread());

		read.deleteAllMessage();
		assertEquals(0, read.getMessageList().size());
		assertEquals(0, new VZyMessageDB(app, 5).getMessageList().size());
		user.set(null, null);
	}
}

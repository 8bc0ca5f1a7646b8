/*
 * Checks the small database classes on the test application's context. Replacing rows keyed by a
 * primary key updates in place, rows without one are inserted again, a null query argument matches
 * a null column, nested lists come back from storage, and a table the database did not create at
 * first is made when first used.
 */
package util.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalsabex.zs.bean.main.VisitList;
import com.zalsabex.zs.bean.usercenter.message.SYSBean;
import com.zalsabex.zs.db.ConfigDB;
import com.zalsabex.zs.db.ConfigValue;
import com.zalsabex.zs.db.MainlistDB;
import com.zalsabex.zs.db.OrderListBean;
import com.zalsabex.zs.db.SysMessageDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	@Test
	public void replaceUpdatesTheRowWithTheSamePrimaryKey() {
		SysMessageDB db = new SysMessageDB(RuntimeEnvironment.getApplication());
		db.replace(message("m1", "0"));
		db.replace(message("m2", "0"));
		db.replace(message("m1", "1"));
		// The queries below run after close.
		db.close();
		List<SYSBean> rows = db.findAll(SYSBean.class, "userId=? and id=?", "u1", "m1");
		assertEquals(1, rows.size());
		assertEquals("1", rows.get(0).getIsRead());
		assertEquals(2, db.findAll(SYSBean.class, "userId=?", "u1").size());
		assertTrue(db.findAll(SYSBean.class, "userId=?", "u2").isEmpty());
	}

	@Test
	public void withoutKeyReplaceInsertsAndNullArgsMatchNullColumnsAndListsComeBack() {
		MainlistDB db = new MainlistDB(RuntimeEnvironment.getApplication());
		VisitList visit = new VisitList();
		visit.setSerialNo(7);
		ArrayList<VisitList> visits = new ArrayList<VisitList>();
		visits.add(visit);
		OrderListBean order = new OrderListBean();
		order.setId_("o1");
		order.setGuiDeType("recipe");
		order.setStartTimeSlice("2024-01-01");
		order.setVisitList(visits);
		db.replace(order);
		// The order has no primary key, so the second replace adds a second row.
		db.replace(order);
		List<OrderListBean> rows = db.findAll(OrderListBean.class,
				"id_=? and uId=? and guiDeType=? and startTimeSlice=?", "o1", null, "recipe",
				"2024-01-01");
		assertEquals(2, rows.size());
		assertNull(rows.get(0).getuId());
		// The visit list stored with the order comes back with its serial number 7.
		assertEquals(7, rows.get(1).getVisitList().get(0).getSerialNo());
	}

	@Test
	public void aTableNotMadeInOnCreateIsMadeOnFirstUse() {
		ConfigDB db = new ConfigDB(RuntimeEnvironment.getApplication());
		// A key never stored gives null.
		assertNull(db.getConfig("isFirstBoot"));
		db.replace(new ConfigValue("isFirstBoot", "false", 1));
		assertEquals(1, db.findAll(ConfigValue.class, "key=? and value=?", "isFirstBoot", "false")
				.size());
	}

	/**
	 * Every message built here belongs to user u1, so the query for u2 finds nothing.
	 */
	private static SYSBean message(String id, String isRead) {
		SYSBean bean = new SYSBean();
		bean.setId(id);
		bean.setIsRead(isRead);
		bean.setUserId("u1");
		return bean;
	}
}

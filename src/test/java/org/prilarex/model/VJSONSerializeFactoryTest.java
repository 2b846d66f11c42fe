/*
 * Round trips the app's models through the shared VJSONSerializeFactory. serialize writes only the
 * fields that were set, and deserialize fills the target it is given and returns it. The tests
 * compare the fields read back and, where possible, check that serializing the result gives the
 * same text, which pins field order and escaping. Positional argument lists, parsing of loosely
 * typed input, and the generic object and array models are covered too.
 */
package org.prilarex.model;

import static org.junit.Assert.*;

import org.junit.Test;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;

import com.v.zy.model.VZyAD;
import com.v.zy.model.VZyBook;
import com.v.zy.model.VZyBookVersion;
import com.v.zy.model.VZyBookVersionList;
import com.v.zy.model.VZyCity;
import com.v.zy.model.VZyGrade;
import com.v.zy.model.VZyGradeList;
import com.v.zy.model.VZyProvince;
import com.v.zy.model.VZyUser;
import com.v.zy.model.VZyUserAnswer;
import com.v.zy.model.VZyUserAnswerList;
import com.v.zy.model.VZyUserAnswerPath;
import com.v.zy.model.VZyUserAnswerPathList;

/** JSON round trips through the app's own models and the parser paths callers rely on. */
public class VJSONSerializeFactoryTest {
	private final VJSONSerializeFactory f = VJSONSerializeFactory.getInstance();

	private static VZyGrade grade(long id, String name) {
		VZyGrade g = new VZyGrade();
		g.setId(id);
		g.setName(name);
		return g;
	}

	@Test
	public void userWithNestedModelsRoundTrip() {
		VZyUser u = new VZyUser();
		u.setId(3);
		// A slash, a quote, a newline and a non-ASCII character exercise escaping in both
		// directions.
		u.setNickname("a/\"b\"\n书");
		// Sex 0 is set explicitly and must come back as set, unlike the school, which was never
		// set.
		u.setSex(0);
		VZyProvince p = new VZyProvince();
		p.setId(11);
		p.setName("x");
		u.setProvince(p);
		VZyCity c = new VZyCity();
		c.setId(9);
		u.setCity(c);
		u.setGrade(grade(2, "g2"));
		String json = f.serialize(u);
		VZyUser r = f.deserialize(json, new VZyUser());
		assertEquals(3, r.getId());
		assertEquals("a/\"b\"\n书", r.getNickname());
		assertEquals(0, r.getSex());
		assertEquals("x", r.getProvince().getName());
		assertEquals(9, r.getCity().getId());
		// The city had only an id, so its name stays unset after the trip.
		assertFalse(r.getCity().hasName());
		assertEquals("g2", r.getGrade().getName());
		assertFalse(r.hasSchool());
		// Text equal to the original shows the output is stable for a given model.
		assertEquals(json, f.serialize(r));
	}

	@Test
	public void bookWithNestedListsRoundTrip() {
		VZyUserAnswerPathList paths = new VZyUserAnswerPathList();
		paths.add(new VZyUserAnswerPath());
		VZyUserAnswerPath path = new VZyUserAnswerPath();
		path.setAnswer("http://a/1.jpg");
		paths.add(path);
		VZyUserAnswer a = new VZyUserAnswer();
		a.setId(1);
		a.setAnswerList(paths);
		VZyUserAnswerList answers = new VZyUserAnswerList();
		answers.add(a);
		VZyBook b = new VZyBook();
		b.setId(7);
		b.setName("书");
		b.setPage(0);
		b.setUserAnswerList(answers);
		String json = f.serialize(b);
		// Slashes are written escaped as \/, an empty path model is written as {}, and page 0
		// appears because it was set.
		assertEquals("{\"id\":7,\"name\":\"书\",\"page\":0,\"user_answer_list\":[{\"id\":1,\"answer_list\":"
				+ "[{},{\"answer\":\"http:\\/\\/a\\/1.jpg\"}]}]}", json);
		VZyBook r = f.deserialize(json, new VZyBook());
		assertEquals(1, r.getUserAnswerList().getCount());
		VZyUserAnswerPathList rp = r.getUserAnswerList().get(0).getAnswerList();
		assertEquals(2, rp.getCount());
		assertEquals("http://a/1.jpg", rp.get(1).getAnswer());
		assertEquals(json, f.serialize(r));
	}

	@Test
	public void listModelRoundTrip() {
		VZyGradeList list = new VZyGradeList();
		list.add(grade(1, "g1"));
		list.add(grade(2, "g2"));
		VZyGradeList r = f.deserialize(f.serialize(list), new VZyGradeList());
		assertEquals(2, r.getCount());
		assertEquals(2, r.get(1).getId());
		// An empty list serializes to an empty array.
		assertEquals("[]", f.serialize(new VZyGradeList()));
		// Kind mismatch leaves the target unfilled.
		assertEquals(0, f.deserialize("{\"id\":1}", new VZyGradeList()).getCount());
	}

	@Test
	public void argsKeepPositionsWithNullArgument() {
		VZyGradeList grades = new VZyGradeList();
		grades.add(grade(1, "g1"));
		VZyAD ad = new VZyAD();
		ad.setUrl("u");
		// The null model is written as {} in its slot, which keeps all five args at their
		// positions.
		VArgsModel args = new VArgsBuilder().add(grades).add((IVModel) null).add(5).add(ad).add("s").getArgs();
		String json = f.serialize(args);
		assertEquals("[[{\"id\":1,\"name\":\"g1\"}],{},5,{\"url\":\"u\"},\"s\"]", json);
		VArgsModel r = f.deserialize(json, new VArgsModel());
		assertEquals(5, r.getCount());
		assertEquals("g1", r.getModel(0, new VZyGradeList()).get(0).getName());
		// The {} slot reads back empty, whatever target type is passed.
		assertEquals(0, r.getModel(1, new VZyGradeList()).getCount());
		assertFalse(r.getModel(1, new VZyAD()).hasUrl());
		assertEquals(5, r.getInt(2));
		assertEquals("u", r.getModel(3, new VZyAD()).getUrl());
		assertEquals("s", r.getString(4));
		// Index 9 is past the five args, so the target is left unset.
		assertFalse(r.getModel(9, new VZyAD()).hasUrl());
		// A JSON null argument keeps its position too.
		VArgsModel n = f.deserialize("[null, {\"url\":\"v\"}]", new VArgsModel());
		assertFalse(n.hasArg(0));
		assertEquals("v", n.getModel(1, new VZyAD()).getUrl());
		assertEquals("[{},{\"url\":\"v\"}]", f.serialize(n));
	}

	/**
	 * The test passes only if every assertion holds and the final getSex throws, since reading an
	 * unset field raises VModelAccessException.
	 */
	@Test(expected = VModelAccessException.class)
	public void absentAndNullFieldsStayUnset() {
		VZyUser u = f.deserialize(" { \"id\" : \"12\", \"nickname\": null, \"unknown\": [1,{\"a\":2}],"
				+ " \"account\": \"\\u4e66\\/x\", \"province\": {\"id\": 4.0} } ", new VZyUser());
		assertEquals(12, u.getId());
		assertEquals("书/x", u.getAccount());
		assertEquals(4, u.getProvince().getId());
		// A JSON null leaves the field unset rather than set to null.
		assertFalse(u.hasNickname());
		assertFalse(u.hasSex());
		u.getSex();
	}

	@Test
	public void numbersAsStringsAndGenericObjects() {
		VZyBookVersionList versions = f.deserialize("[{\"id\":12,\"name\":\"v\"}]", new VZyBookVersionList());
		VZyBookVersion v = versions.get(0);
		// A numeric id is read into a string-typed field as "12".
		assertEquals("12", v.getId());
		VObjectModel o = f.deserialize(f.serialize(grade(11, "n")), new VObjectModel());
		assertTrue(o.has("id"));
		assertFalse(o.has("num"));
		assertEquals(11, o.getLong("id"));
		// The same key can be read as a long or as a string.
		assertEquals("11", o.getString("id"));
		assertEquals("n", o.getString("name"));
		VArrayModel a = f.deserialize("[{\"name\":\"x\",\"num\":3}]", new VArrayModel());
		assertEquals(3, a.getObjectModel(0).getLong("num"));
		// The array model re-serializes to the same text, with keys in their input order.
		assertEquals("[{\"name\":\"x\",\"num\":3}]", f.serialize(a));
	}
}

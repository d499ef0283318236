package pk.com.obbemex.util;

import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Turns one record written by XMLDelimitedOutputStream, <Class name="X"><TAG>value</TAG>...</Class>,
 * back into an object of pk.com.obbemex.messages.X. Each element is matched to the public static
 * String TAG_field constant holding its name, and the value goes into the field named after TAG_.
 * An element holding a nested Class element (e.g. ROW) is parsed the same way and collected into
 * the array field of that tag. Elements without a matching constant or field are ignored.
 */
public class XMLMessageFactory {

	public static final String MESSAGE_PACKAGE = "pk.com.obbemex.messages.";
	public static final String CLASS_TAG = "Class";
	public static final String NAME_ATTRIBUTE = "name";
	public static final String TAG_PREFIX = "TAG_";

	/** Date forms written by toXML: Feed.DATE_FORMAT, then Date.toString. */
	private static final String[] DATE_FORMATS = {"yyyyMMddHHmmss", "EEE MMM dd HH:mm:ss zzz yyyy"};

	private final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

	public XMLMessageFactory() {
		try {
			// Records never carry a DOCTYPE, so refusing one keeps entity tricks out of the parser.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the object held by the record, or null when the record cannot be parsed.
	 */
	public Object parse(String record) {
		try {
			// Zeroed buffer bytes and blanks around the record are not part of the XML.
			String xml = record.replace('\0', ' ').trim();
			return toObject(factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement(), null);
		} catch (Exception e) {
			System.err.println("XMLMessageFactory: unable to parse record (" + e + "): " + record);
			return null;
		}
	}

	/**
	 * Builds the object of a Class element. A nested element whose named class does not fit the
	 * field it goes into (expected) is read as the field's own type instead.
	 */
	protected Object toObject(Element element, Class<?> expected) throws Exception {
		if (!CLASS_TAG.equals(element.getTagName()))
			throw new IllegalArgumentException("Not a " + CLASS_TAG + " element: " + element.getTagName());
		Class<?> cls;
		try {
			cls = Class.forName(MESSAGE_PACKAGE + element.getAttribute(NAME_ATTRIBUTE));
		} catch (ClassNotFoundException e) {
			if (expected == null)
				throw e;
			cls = expected;
		}
		if (expected != null && !expected.isAssignableFrom(cls))
			cls = expected;
		Object o = newInstance(cls);
		Map<Field, List<Object>> rows = new LinkedHashMap<Field, List<Object>>();

		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element))
				continue;
			Element child = (Element) n;
			Field field = findField(cls, child.getTagName());
			if (field == null)
				continue;
			Element nested = firstElement(child);
			if (nested != null && CLASS_TAG.equals(nested.getTagName())) {
				Class<?> type = field.getType().isArray() ? field.getType().getComponentType() : field.getType();
				Object value = toObject(nested, type);
				if (field.getType().isArray())
					rows.computeIfAbsent(field, f -> new ArrayList<Object>()).add(value);
				else
					field.set(o, value);
			} else {
				Object value = convert(child.getTextContent(), field.getType());
				if (value != null)
					field.set(o, value);
			}
		}

		// FLD counts null slots that the writer left out, so each row array is padded up to filled
		// to keep loops over filled inside it.
		Field filled = findDeclaredField(cls, "filled");
		int count = (filled != null && filled.getType() == int.class) ? filled.getInt(o) : 0;
		for (Map.Entry<Field, List<Object>> e : rows.entrySet()) {
			List<Object> list = e.getValue();
			Object array = Array.newInstance(e.getKey().getType().getComponentType(), Math.max(list.size(), count));
			for (int i = 0; i < list.size(); ++i)
				Array.set(array, i, list.get(i));
			e.getKey().set(o, array);
		}
		return o;
	}

	/**
	 * Calls the constructor with the fewest parameters that accepts default arguments: first 0,
	 * false, empty strings and arrays and the current date, then nulls for all objects.
	 */
	protected Object newInstance(Class<?> cls) throws Exception {
		Constructor<?>[] constructors = cls.getDeclaredConstructors();
		Arrays.sort(constructors, Comparator.comparingInt(Constructor::getParameterCount));
		Exception last = new InstantiationException("No usable constructor in " + cls.getName());
		for (Constructor<?> c : constructors) {
			for (int pass = 0; pass < (c.getParameterCount() == 0 ? 1 : 2); ++pass) {
				Class<?>[] types = c.getParameterTypes();
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; ++i)
					args[i] = defaultValue(types[i], pass == 0);
				try {
					c.setAccessible(true);
					return c.newInstance(args);
				} catch (Exception e) {
					last = e;
				}
			}
		}
		throw last;
	}

	protected Object defaultValue(Class<?> type, boolean empty) {
		if (type.isPrimitive())
			return convert(type == boolean.class ? "false" : "0", type);
		if (!empty)
			return null;
		if (type == String.class)
			return "";
		if (type == Date.class)
			return new Date();
		if (type.isArray())
			return Array.newInstance(type.getComponentType(), 0);
		return convert("0", type);
	}

	/**
	 * Finds the TAG_ constant whose value is the element name and returns the field it names.
	 */
	protected Field findField(Class<?> cls, String tag) throws IllegalAccessException {
		for (Field constant : cls.getFields()) {
			if (constant.getName().startsWith(TAG_PREFIX) && Modifier.isStatic(constant.getModifiers())
					&& constant.getType() == String.class && tag.equals(constant.get(null))) {
				Field field = findDeclaredField(cls, constant.getName().substring(TAG_PREFIX.length()));
				if (field != null)
					return field;
			}
		}
		return null;
	}

	/**
	 * Finds the instance field of that name, or failing that the one matching it ignoring case
	 * (TAG_UserId names userId).
	 */
	protected Field findDeclaredField(Class<?> cls, String name) {
		Field match = null;
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()))
					continue;
				if (field.getName().equals(name)) {
					match = field;
					break;
				}
				if (match == null && field.getName().equalsIgnoreCase(name))
					match = field;
			}
			if (match != null && match.getName().equals(name))
				break;
		}
		if (match != null)
			match.setAccessible(true);
		return match;
	}

	protected Element firstElement(Element element) {
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return (Element) n;
		return null;
	}

	/**
	 * Converts element text to the field type. Returns null for an unsupported type or a value
	 * that does not convert, so the field keeps its constructor value.
	 */
	protected Object convert(String text, Class<?> type) {
		if (type == String.class)
			return text;
		String t = text.trim();
		if (t.length() == 0)
			return null;
		try {
			if (type == boolean.class || type == Boolean.class)
				return Boolean.valueOf("true".equalsIgnoreCase(t) || "1".equals(t));
			if (type == char.class || type == Character.class)
				return Character.valueOf(t.charAt(0));
			if (type == int.class || type == Integer.class)
				return Integer.valueOf(t);
			if (type == long.class || type == Long.class)
				return Long.valueOf(t);
			if (type == float.class || type == Float.class)
				return Float.valueOf(t);
			if (type == double.class || type == Double.class)
				return Double.valueOf(t);
			if (type == short.class || type == Short.class)
				return Short.valueOf(t);
			if (type == byte.class || type == Byte.class)
				return Byte.valueOf(t);
			if (type == Date.class) {
				for (String format : DATE_FORMATS) {
					try {
						return new SimpleDateFormat(format, Locale.US).parse(t);
					} catch (ParseException e) {
					}
				}
			}
		} catch (NumberFormatException e) {
			System.err.println("XMLMessageFactory: bad value \"" + t + "\" for " + type.getName());
		}
		return null;
	}
}

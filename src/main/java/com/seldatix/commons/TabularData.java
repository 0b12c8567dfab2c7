package com.seldatix.commons;

import com.seldatix.commons.type.ArrayUtil;
import com.seldatix.commons.type.StringArrayUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * TabularData.java 파일입니다. 표를 구성하는 데이터를 읽기 위해 만들어진 class입니다. 하나의 테이블 타입의
 * 데이터를 불러오고, 데이터를 허락받은 범위내에서 수정 할 수 있습니다. Header/Records 관계가 상호작용함으로써 데이터의 수정이
 * 이루어집니다.
 * 
 */
public class TabularData
{
	/**
	 * Header.java 파일입니다. 표 데이터의 헤더톡 만들어진 class입니다. 하나의 테이블 타입의 데이터의 구조를
	 * 보여주는 Header부분을 만듭니다.
	 * 
	 */
	public class Header
	{
		String[] names;

		/**
		 * 이함수는 Override되어 구조를 보여주는데 씁니다.
		 * 
		 * @return stringArray의 구조로 Header의 구성요소들이 모여서 Format되어진 데이터를
		 *         보여줍니다.
		 */
		public String toString()
		{
			return StringArrayUtil.format(names, ", ");
		}

		/**
		 * Constructor
		 * 
		 * @param String[]
		 * @exception null인경우
		 */
		Header(String[] names)
		{
			// Null names are rejected. The array is copied, so later changes by the caller do not
			// reach the header.
			if ((names == null) || (ArrayUtil.isNullExist(names)))
			{
				throw new IllegalArgumentException("Any null name cannot be allowed.");
			}
			this.names = new String[names.length];
			System.arraycopy(names, 0, this.names, 0, names.length);

			// Sets the enclosing TabularData's fieldCount. In the main constructor this runs
			// before the records are read, so every row is checked against the header width.
			fieldCount = names.length;
		}

		/**
		 * 인자로 받아온 객체로 copy하여 copy의 구조를 표현합니다.
		 * 
		 * @param header
		 *            원하는 Header형식을 받아옵니다.
		 * 
		 */
		public Header(Header header)
		{
			this(header.names);
		}

		/**
		 * 만들어진 Header객체의 Field개수를 반환합니다.
		 * 
		 * @return Field개수
		 */
		public int getFieldCount()
		{
			return names.length;
		}

		/**
		 * 만들어진 Header객체에서 특정 Field객체의 Name을 반환합니다.
		 * 
		 * @param index
		 * @return Field명칭
		 */
		public String getFieldName(int index)
		{
			return names[index];
		}

		/**
		 * 새로운 String[] 객체로 이전내용을 복제하고 새로운 Field를 더해 재정의 합니다.
		 * 
		 * @param index
		 * @throws ArrayIndexOutOfBoundsException
		 * @param name
		 */
		void addField(int index, String name)
		{
			// index == names.length is allowed and appends at the end.
			if (index < 0 || index > names.length)
			{
				throw new ArrayIndexOutOfBoundsException();
			}
			String[] newNames = new String[names.length + 1];
			System.arraycopy(names, 0, newNames, 0, index); // index번째 까지 복사한다. 0~1-index
			newNames[index] = name;
			// Shifts the tail right by one. For [a,b,c] with index 1 and name x, the result is
			// [a,x,b,c].
			System.arraycopy(names, index, newNames, index + 1, newNames.length - index - 1); // index번째
																								// 이후 부터
																								// 나머지를
																								// 복사한다.
			names = newNames;
		}

		/**
		 * String[] 객체의 field name들을 뒤져서 원하는 Field를 찾아 그 인덱스를 반환합니다.
		 * 
		 * @param field
		 * @return 인덱스
		 */
		int getFieldIndex(String field)
		{
			for (int i = 0; i < names.length; i++)
			{
				// With duplicate names, the first match wins.
				if (names[i].equals(field))
				{
					return i; // 끝까지 찾지 않는다.
				}
			}
			return -1; // 일치하는 것이 없을때 -1을 반환한다.
		}

		/**
		 * String[] 객체로부터 fields의 내용을 복제하여 선택한 특정 field를 삭제한 새로운 String[]을
		 * 재정의합니다.
		 * 
		 * @param index
		 * @throws ArrayIndexOutOfBoundsException
		 */
		void removeField(int index)
		{
			if (index < 0 || index >= names.length)
			{
				throw new ArrayIndexOutOfBoundsException();
			}
			String[] newNames = new String[names.length - 1];

			if (index == 0)
			{
				System.arraycopy(names, 1, newNames, 0, newNames.length); // 0번을
																			// 제외하고
																			// 복사
			} else if (index == names.length - 1)
			{
				System.arraycopy(names, 0, newNames, 0, newNames.length);
			} else
			{
				System.arraycopy(names, 0, newNames, 0, index);
				// Skips the removed slot. For [a,b,c,d] with index 1, the result is [a,c,d].
				System.arraycopy(names, index + 1, newNames, index, newNames.length - index);
			}
			names = newNames;
		}
	}

	/**
	 * Records.java 파일입니다. 표 데이터의 리스트로 만들어진 class입니다. 하나의 테이블 타입의 데이터를
	 * 보여주는 Records부분을 만듭니다.
	 * 
	 */
	public class Records
	{
		/**
		 * Holds String[] rows. listIterator is the shared cursor used by next, previous, add, set
		 * and remove.
		 */
		LinkedList records;

		ListIterator listIterator;

		/**
		 * 이함수는 Override되어 데이타의 구조를 보여주는데 씁니다.
		 * 
		 * @return stringArray의 구조로 Header의 구성요소들이 모여서 Format되어진 데이터를
		 *         보여줍니다.
		 */
		public String toString()
		{
			com.seldatix.commons.typebuffer.StringBuilder s = new com.seldatix.commons.typebuffer.StringBuilder();

			for (Iterator iterator = records.iterator(); iterator.hasNext();)
			{
				String[] next = (String[]) iterator.next();
				s.append(StringArrayUtil.format(next, ", "));
				s.append('\n');
			}
			return s.toString();
		}

		/**
		 * Constructor
		 * 
		 * @param String
		 *            [][] 에 대한 배열
		 */
		Records(String[][] data)
		{
			this(data, 0); // data[0부터 data.length-0]
		}

		/**
		 * 일부분을 grab하는 Constructor. start 만큼의 행을 생략하고 나머지를 복사한다.
		 * 
		 * @param String
		 *            [][] 에 대한 배열
		 * @param START
		 *            valid 예 data[1][1] 이면, START=1 -> "H","M"의 리스트
		 */
		Records(String[][] data, int start)
		{
			this(data, start, data.length - start);
		}

		/**
		 * 일부분(LEN)을 grab하는 Constructor.
		 * Header는 Array의 첫번째에 있기때문에 이처럼 생략하는 명령이 요구된다.
		 * 
		 * @param STRING
		 *            [][] 에 대한 배열
		 * @param START
		 *            valid 예 data[1][1] 이면, START=1 -> "H","M"의 리스트
		 * @param LEN
		 */
		Records(String[][] data, int start, int length)
		{
			// A start beyond data.length gives a negative length through the two-argument
			// constructor, and is rejected here.
			if (start < 0 || length < 0) // 예외 생성자(1)
			{
				throw new IndexOutOfBoundsException();
			}
			records = new LinkedList();
			// Each iterator add inserts before the cursor, so rows keep their data order and the
			// cursor ends after the last row.
			listIterator = records.listIterator();

			for (int d = start, end = start + length; d < end; d++)
			{
				// The first validated row fixes fieldCount if it is still -1. Every later row must
				// match that width.
				validate(data[d]);
				listIterator.add(data[d]);
			}
		}

		/**
		 * Copy Constructor
		 * 
		 * @param Records
		 *            의 복제된 객체
		 */
		public Records(Records copy)
		{
			this.records = new LinkedList();

			for (Iterator iterator = copy.records.iterator(); iterator.hasNext();)
			{
				// Each row is copied, so the two Records never share row arrays.
				records.add((copy((String[]) iterator.next())));
			}
			// The copy's cursor starts at the first row, whatever the source's position.
			listIterator = records.listIterator();
		}

		/**
		 * 인덱스를 정하고 그 자리에 String[]을 삽입하는 폭을 넓힌 명령어
		 * 
		 * @param index
		 *            _fields, String[]
		 * @return void (갖고있던 데이터에 삽입한다)
		 */
		public void add(int index, String[] fields)
		{
			if (index < 0 || index > records.size()) // 예외 생성자(2)
			{
				throw new IndexOutOfBoundsException();
			}
			validate(fields);

			// The row array is stored as given. Later writes by the caller to that array change
			// the stored row.
			records.add(index, fields);

			// The cursor is rebuilt before the inserted row, so any earlier next or previous state
			// is gone.
			listIterator = records.listIterator(Math.min(index, records.size()));
		}

		/**
		 * record에 def대로 field를 더한다.
		 * 
		 * @param _fields
		 *            Default 형태의 Strings
		 * @return void
		 */
		public void add(String[] fields)
		{
			validate(fields); // 범위에 맞지 않으면 예외 생성자(3) 자동으로
			
			// Inserts before the cursor. The following next() still returns the row that was next
			// before the add.
			listIterator.add(fields);
		}

		/**
		 * record에 읽을 상태가 남아 있는가? 남아있으면 true.
		 * 
		 * @return boolean
		 */
		public boolean hasNext()
		{
			return listIterator.hasNext();
		}

		/**
		 * 이전 record를 읽을 상태가 남아있는가? 남아있으면 true.
		 * 
		 * @return boolean
		 */
		public boolean hasPrevious()
		{
			return listIterator.hasPrevious();
		}

		/**
		 * 현재위치에서의 records를 return한다.
		 * 
		 * @return String[]
		 */
		public String[] next()
		{
			// Returns a copy, so callers cannot change the stored row through it.
			return copy((String[]) listIterator.next()); // Cursor += 1 -> 반환
		}

		/**
		 * Cursor.nextIndex() (index)를 반환한다.
		 * 
		 * @return int
		 */
		public int nextIndex()
		{
			return listIterator.nextIndex();
		}

		/**
		 * 이전위치에서의 record를 return한다.(일단 반환, 그 후 cursor가 -=1된다.)
		 * 
		 * @return String[]
		 */
		public String[] previous()
		{
			return copy((String[]) listIterator.previous()); // Cursor -= 1 ->
																// 반환
		}

		/**
		 * Cursor.previousIndex()(index)를 반환한다.
		 * 
		 * @return int
		 */
		public int previousIndex()
		{
			return listIterator.previousIndex();
		}

		/**
		 * 현재 Cursor가 마지막으로 반환한 record를 삭제한다.
		 * 
		 * @return void.
		 */
		public void remove()
		{
			// Removes the row last returned by next or previous. ListIterator throws
			// IllegalStateException if there was none, or if add came after it.
			listIterator.remove();
		}

		/**
		 * INDEX 위치의 record를 삭제한다.
		 * 
		 * @param index
		 * @return void
		 */
		public void remove(int index)
		{
			if (index < 0 || index > records.size()) // 예외 생성자(4)
			{
				throw new IndexOutOfBoundsException();
			}
			records.remove(index);

			// The cursor is rebuilt, so remove() and set(String[]) need a new next or previous
			// first.
			listIterator = records.listIterator(Math.min(index, records.size()));
		}

		/**
		 * INDEX 위치의 record를 fields로 바꾼다
		 * 
		 * @param index
		 *            _def
		 * @return void
		 */
		public void set(int index, String[] fields)
		{
			if (index < 0 || index > records.size()) // 예외 생성자(5)
			{
				throw new IndexOutOfBoundsException();
			}
			validate(fields);

			records.set(index, fields);

			listIterator = records.listIterator(Math.min(index, records.size()));
		}

		/**
		 * 현재 Cursor 위치의 field를 지우고 새로운 def로 set한다.
		 * 
		 * @return void
		 */
		public void set(String[] fields)
		{
			validate(fields); // 예외 생성자(6)

			// Replaces the row last returned by next or previous, under the same ListIterator
			// rules as remove().
			listIterator.set(fields);
		}

		/**
		 * generic한 def에 맞지 않으면 format Class의 field개수가 일치하지 않습니다라는 Exception을
		 * throw한다. _def가 오면 def와 맞는지 확인하고 format Class와 field개수가 맞는지 확인한다. Exception은
		 * 새로 만들지 않지만, RuntimeException인 IllegalArgumentException을 대신 사용한다.
		 */
		private void validate(String[] fields)
		{
			if (fields == null)
			{
				throw new IllegalArgumentException();
			}
			if (ArrayUtil.isNullExist(fields))
			{
				throw new IllegalArgumentException(); // IllegalArguementException()
														// Generic한 Structure에
														// r Null이 껴있다...
			}
			// -1 means no width has been fixed yet.
			if (fieldCount == -1) // Default Value일때는 이 Field의 Size가 곧
									// fieldCount가 되니까...
			{
				fieldCount = fields.length;
			} else if (fieldCount != fields.length)
			{
				throw new IllegalArgumentException("The number of field is not same");
			}
		}

		/**
		 * Field하나를 DEFAULT_VALUE와 함께 삽입한다. Each Records적용
		 */
		public void addField(int index, String defaultValue)
		{
			if (defaultValue == null)
			{
				throw new IllegalArgumentException();
			}
			// The cursor is restored one before its next index. After two next() calls it is
			// rebuilt at 1, so next() returns the second row again.
			int position = Math.max(0, listIterator.nextIndex() - 1);

			try
			{
				for (ListIterator li = records.listIterator(); li.hasNext();)
				{
					String[] fields = (String[]) li.next();
					
					// All rows share fieldCount fields, so an out-of-range index fails on the
					// first row before anything changes.
					if (index < 0 || index > fields.length)
					{
						throw new ArrayIndexOutOfBoundsException();
					}
					String[] newNames = new String[fields.length + 1];
					System.arraycopy(fields, 0, newNames, 0, index); // index번째
																		// 까지
																		// 복사한다.
																		//
																		// 0~1-index
					newNames[index] = defaultValue;
					System.arraycopy(fields, index, newNames, index + 1, newNames.length - index
						- 1); // index번째 이후 부터 나머지를 복사한다.
					fields = newNames;

					// Each row is replaced by a new array, so arrays that callers passed in are
					// left as they were.
					li.set(fields);
				}
			} finally
			{
				// The finally block restores the cursor even when the index check throws.
				listIterator = records.listIterator(position);
			}

			// While fieldCount is still -1, it stays -1, so the first row added later fixes the
			// width.
			if(fieldCount != -1)
			{
				fieldCount++;
			}
		}

		/**
		 * Field하나를 지운다. Each Record적용
		 */
		public void removeField(int index)
		{
			int position = Math.max(0, listIterator.nextIndex() - 1);

			try
			{
				for (ListIterator li = records.listIterator(); li.hasNext();)
				{

					String[] fields = (String[]) li.next();

					if (index < 0 || index >= fields.length)
					{
						throw new ArrayIndexOutOfBoundsException();
					}
					String[] newNames = new String[fields.length - 1];

					if (index == 0)
					{
						System.arraycopy(fields, 1, newNames, 0, newNames.length); // 0번을
																					// 제외하고
																					// 복사
					} else if (index == fields.length - 1)
					{
						System.arraycopy(fields, 0, newNames, 0, newNames.length);
					} else
					{
						System.arraycopy(fields, 0, newNames, 0, index);
						System.arraycopy(fields, index + 1, newNames, index, newNames.length
							- index);
					}
					fields = newNames;
					
					li.set(fields);
				}
			} finally
			{
				listIterator = records.listIterator(position);
			}

			if(fieldCount != -1)
			{
				fieldCount--;
			}
		}

		/**
		 * 맨처음 index로 되돌아 간다.
		 */
		public void reset()
		{
			listIterator = records.listIterator();
		}

	} // Records가 하나씩 붙는 Structure

	/**
	 * data를 copy한다.
	 * 
	 * @param TabularData
	 */
	public TabularData(TabularData data)
	{
		// getHeader returns null when useHeader is false, and then no header is copied.
		this.header = (data.getHeader() == null) ? null : new Header(data.getHeader()); // data[0][0..b]
		this.records = new Records(data.getRecords()); // data[1..a][0..b]
		this.useHeader = data.useHeader;
		this.fieldCount = data.fieldCount;
	}

	/**
	 * Header를 가지고 있지 않다.
	 */
	public TabularData()
	{
		// Empty data with no header. fieldCount stays -1 until the first row is added.
		this(false /*
				 * Header = X
				 */, new String[0][0]/* Array of Array of String */, false);
	}

	/**
	 * UseHeader Property값을 true/false로 setting한다
	 * 
	 * @param useHeader
	 */
	public TabularData(boolean useHeader)
	{
		// new String[0][?] 로 하면 오류...
		this(useHeader /*
						 * Header = Y
						 */, new String[useHeader ? 1 : 0][0]/*
															 * Array of Array of
															 * String Header +
															 * Records
															 */, false);
	}

	/**
	 * TabularData를 만들어주는 Constructor
	 * 
	 * @see TabularData(boolean, String[][], boolean)
	 * @param useHeader
	 * @param data
	 */
	public TabularData(boolean useHeader, String[][] data)
	{
		this(useHeader, data, true);
	}

	/**
	 * 첫번째 parameter가 flag는 Header를 가지고 있는지를 가리킨다. 세번째 parameter가 flag는 copy
	 * 여부를 가리킨다.
	 * 
	 * @param useHeader
	 * @param data
	 */
	public TabularData(boolean useHeader, String[][] data, boolean copy)
	{
		// The width comes from the first row. When copying, longer rows are cut to that width and
		// shorter ones make arraycopy throw.
		int fieldCount = (data.length > 0) ? data[0].length : 0;
		String[][] counterpart = data;

		if (copy)
		{
			// New row arrays are made, but the String objects are shared.
			counterpart = new String[data.length][fieldCount];

			for (int i = 0; i < data.length; i++)
			{
				System.arraycopy(data[i], 0, counterpart[i], 0, fieldCount);
			}
		} else
		{
			// The caller's arrays become the stored rows, so outside writes show up in this table.
			counterpart = data; //not copy, shallow copy (참조자)
		}

		if (useHeader)
		{
			// With useHeader set, data must have at least one row; otherwise counterpart[0]
			// throws. The header is built before Records so that its width governs validation.
			header = new Header(counterpart[0]);
		} else
		{
			header = null; //Header가 없는 경우 
		}
		// With a header, row 0 is taken as names and skipped here.
		records = new Records(counterpart, useHeader ? 1 : 0); // Header를 가지고
																// 있는
																// TabularData는
																// 1부터 가져온다.
		this.useHeader = useHeader;
	}

	/**
	 * 이 TabularData에 Field를 삽입한다.
	 * 
	 * @see addField(int, String, String)
	 * @param index
	 * @param defaultValue
	 * @return boolean 삽입 성공 여부
	 */
	public boolean addField(int index, String defaultValue)
	{
		// The new column gets an empty header name.
		return addField(index, "", defaultValue);
	}

	// Header Dynamic Addition..!
	Header header;

	// 지금 이것이 Header의 존재여부를 결국 plain boolean값으로 표현한다... 이것이 과연 Trigger를
	// Header struct에서 뿌려주는 것일까...?
	boolean useHeader;

	/**
	 * Record = Fields들의 용기이다.
	 * Record의 low dimensionality에 각각의 Fields가 엔티티가 되어 들어간다.
	 * Header는
	 * Description쯤된다.
	 */
	Records records;

	/**
	 * 얼만큼의 FieldCount만큼 가동될것인가?
	 */
	int fieldCount = -1; // -1을 Default로 잡아 놓는다. 그래서 제일 처음으로 record가 만들어질때 Record
									// Constructor에서 읽은 Array의 length 값을 넣어준다.

	private static final String DFLT_FIELD_NAME = "";

	/**
	 * UseHeader Property를 동작시킴을 표현하는 Set 이속성은 Public에서 Mutation가능하다.
	 * 
	 * @param useHeader
	 */
	public final void setUseHeader(boolean useHeader)
	{
		if ((!this.useHeader) && useHeader) // Header가 이전에 false였고, 현시점에서 true가 되려할 때
		{
			// The placeholder names are "", one for each current field. With no rows yet the
			// header is empty, and the Header constructor fixes fieldCount at 0.
			String[] names = new String[fieldCount == -1 ? 0 : fieldCount];
			Arrays.fill(names, DFLT_FIELD_NAME); // null객체삽입을 막기 위해서

			header = new Header(names);
		} else if (this.useHeader && !useHeader) // Header가 이전에 true였고, 현시점에서
													// false가 되려할 때
		{
			// Names are discarded. Turning the header on again yields "" names.
			header = null;
		}
		this.useHeader = useHeader;
	}

	/**
	 * INDEX가 negative이거나 Header의 field 개수보다 크면 아무것도 하지 않는다.
	 * Setter
	 * Utility
	 */
	public boolean addField(int index, String name, String defaultValue)
	{
		// With a header, index may equal the field count, which appends a column. Without a
		// header, only the rows check the range, and they throw rather than return false.
		if (index >= 0 && (!isUseHeader() || index <= getHeader().getFieldCount())) // Header가
																					// 존재하는
																					// 상태일때
																					// Header의
																					// field와
																					// TabularData의
																					// Records의
																					// field는
																					// 반드시
																					// 일치해야한다.
		{
			if (isUseHeader())
			{
				getHeader().addField(index, name);
			}
			getRecords().addField(index, defaultValue);

			return true;
		}

		return false;
	}

	/**
	 * Header 객체를 얻는다.
	 * Getter
	 * Utility
	 */
	public Header getHeader()
	{
		// A header object may still be held, but it is hidden while useHeader is false.
		if (useHeader)
		{
			return header;
		} else
		{
			return null; // Header가 없는 경우에 대처하는 코드
		}
	}

	/**
	 * UseHeader Property를 동작시킴을 표현하는 Get 이속성은 Mutation가 불가능하다.
	 */
	public final boolean isUseHeader()
	{
		return useHeader;
	}

	/**
	 * Getter
	 * Utility
	 */
	public Records getRecords()
	{
		return records;
	}

	/**
	 * Setter
	 * Utility
	 * Header와 Records를 같이 고려한다.
	 */
	public boolean removeField(int index)
	{
		/*
		 * Header가 존재하는 상태일때 Header의 field와 TabularData의 Records의 field는 반드시
		 * 일치해야한다.
		 */
		if (index >= 0 && (!isUseHeader() || index < getHeader().getFieldCount())) //Header가 있는 경우, index가 fieldCount보다 작아야 함.
		{
			if (isUseHeader())
			{
				getHeader().removeField(index);
			}
			getRecords().removeField(index);

			return true;
		}

		return false;
	}

	/**
	 * Setter
	 * Utility
	 * Return value의 개념을 뺀다면 위의 MethodOverloading과 Controller
	 * Scheme에 차이는 없다.
	 */
	public boolean removeField(String name)
	{
		if (!isUseHeader())
		{
			return false; // You might replace by Exception
		}
		// The first matching name is used; -1 means no match.
		int fieldIndex = getHeader().getFieldIndex(name);
		if (fieldIndex < 0)
		{
			return false; // You might replace by Exception
		}
		return removeField(fieldIndex);
	}

	/**
	 * Utility
	 */
	private String[] copy(String[] x)
	{
		// Copies the array only; the strings are shared.
		String[] y = new String[x.length];
		System.arraycopy(x, 0, y, 0, x.length);
		return y;
	}

	/**
	 * 만들어진 데이터에 대한 구조를 묘사합니다.
	 * 
	 * @return data 구조
	 */
	public String toString()
	{
		Header header = getHeader();
		Records records = getRecords();
		if (header != null)
		{
			return header.toString() + "\n" + records.toString();
		} else
		{
			return records.toString();
		}
	}
    
    public final int getFieldCount() {
        // -1 until a first row or a header fixes the width.
        return fieldCount;
    }

}

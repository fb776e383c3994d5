-- The bundled database: the build runs this through sqlite3 into the asset mqqq.sql, which
-- SplashActivity hands to importdatabase.copyDataBase on the first run.
PRAGMA user_version=1;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE category (category_id INTEGER PRIMARY KEY, category_name TEXT);
CREATE TABLE game_data (game_id INTEGER PRIMARY KEY AUTOINCREMENT, game_datetime TEXT, game_point TEXT, game_duration TEXT, game_question TEXT, game_quite TEXT, game_category TEXT, game_updated TEXT);
CREATE TABLE question (id INTEGER PRIMARY KEY, question TEXT, a TEXT, b TEXT, c TEXT, d TEXT);
CREATE TABLE answer (id INTEGER PRIMARY KEY, question_id INTEGER, answer TEXT);
CREATE TABLE result (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, date TEXT, questions TEXT, que1_id TEXT, que2_id TEXT, que3_id TEXT, que4_id TEXT, que5_id TEXT, que6_id TEXT, que7_id TEXT, que8_id TEXT, que9_id TEXT, que10_id TEXT, que11_id TEXT, que12_id TEXT, que13_id TEXT, que14_id TEXT, que15_id TEXT, que16_id TEXT, que17_id TEXT, que18_id TEXT, que19_id TEXT, que20_id TEXT, ans1 TEXT, ans2 TEXT, ans3 TEXT, ans4 TEXT, ans5 TEXT, ans6 TEXT, ans7 TEXT, ans8 TEXT, ans9 TEXT, ans10 TEXT, ans11 TEXT, ans12 TEXT, ans13 TEXT, ans14 TEXT, ans15 TEXT, ans16 TEXT, ans17 TEXT, ans18 TEXT, ans19 TEXT, ans20 TEXT);
INSERT INTO category VALUES (1, 'Geography');
INSERT INTO category VALUES (2, 'History');
INSERT INTO category VALUES (3, 'Science');
INSERT INTO category VALUES (4, 'Sports');

-- one table a category, named by its category_name; correct_ans holds the right answer's text

CREATE TABLE Geography (id INTEGER PRIMARY KEY, question TEXT, a TEXT, b TEXT, c TEXT, d TEXT, correct_ans TEXT);
INSERT INTO Geography VALUES
(1, 'What is the capital of France?', 'Paris', 'Lyon', 'Marseille', 'Nice', 'Paris'),
(2, 'Which is the longest river in Africa?', 'Congo', 'Niger', 'Zambezi', 'Nile', 'Nile'),
(3, 'Which is the largest ocean on Earth?', 'Atlantic Ocean', 'Indian Ocean', 'Pacific Ocean', 'Arctic Ocean', 'Pacific Ocean'),
(4, 'Mount Everest lies on the border of Nepal and which country?', 'India', 'China', 'Bhutan', 'Pakistan', 'China'),
(5, 'What is the capital of Japan?', 'Tokyo', 'Osaka', 'Kyoto', 'Nagoya', 'Tokyo'),
(6, 'Which is the largest desert in Africa?', 'Kalahari', 'Namib', 'Gobi', 'Sahara', 'Sahara'),
(7, 'What is the capital of Australia?', 'Sydney', 'Melbourne', 'Canberra', 'Perth', 'Canberra'),
(8, 'Which continent has the most countries?', 'Asia', 'Africa', 'Europe', 'South America', 'Africa'),
(9, 'Which country has the largest area?', 'Russia', 'Canada', 'China', 'United States', 'Russia'),
(10, 'What is the capital of Canada?', 'Toronto', 'Vancouver', 'Montreal', 'Ottawa', 'Ottawa'),
(11, 'Which is the smallest continent by area?', 'Europe', 'Antarctica', 'Australia', 'South America', 'Australia'),
(12, 'On which continent are the Andes mountains?', 'Africa', 'South America', 'Asia', 'Europe', 'South America'),
(13, 'What is the capital of Italy?', 'Rome', 'Milan', 'Venice', 'Naples', 'Rome'),
(14, 'Which strait separates Spain from Morocco?', 'Bosphorus', 'Strait of Hormuz', 'Strait of Malacca', 'Strait of Gibraltar', 'Strait of Gibraltar'),
(15, 'Which is the highest mountain in Africa?', 'Mount Kenya', 'Mount Elgon', 'Kilimanjaro', 'Mount Meru', 'Kilimanjaro'),
(16, 'What is the capital of Egypt?', 'Alexandria', 'Cairo', 'Luxor', 'Giza', 'Cairo'),
(17, 'In which country does the Amazon river reach the sea?', 'Brazil', 'Peru', 'Colombia', 'Venezuela', 'Brazil'),
(18, 'Which line divides the Earth into the Northern and Southern Hemispheres?', 'Prime Meridian', 'Tropic of Cancer', 'Tropic of Capricorn', 'Equator', 'Equator'),
(19, 'What is the capital of Germany?', 'Munich', 'Hamburg', 'Berlin', 'Frankfurt', 'Berlin'),
(20, 'Which is the largest island in the world?', 'Borneo', 'Greenland', 'Madagascar', 'New Guinea', 'Greenland');

CREATE TABLE History (id INTEGER PRIMARY KEY, question TEXT, a TEXT, b TEXT, c TEXT, d TEXT, correct_ans TEXT);
INSERT INTO History VALUES
(1, 'In which year did the Second World War end?', '1939', '1918', '1945', '1950', '1945'),
(2, 'Who was the first President of the United States?', 'Thomas Jefferson', 'George Washington', 'Abraham Lincoln', 'John Adams', 'George Washington'),
(3, 'Which people built the pyramids of Giza?', 'Egyptians', 'Romans', 'Greeks', 'Persians', 'Egyptians'),
(4, 'In which year did the Titanic sink?', '1905', '1920', '1898', '1912', '1912'),
(5, 'Who was the first person to walk on the Moon?', 'Buzz Aldrin', 'Yuri Gagarin', 'Neil Armstrong', 'John Glenn', 'Neil Armstrong'),
(6, 'In which year did India gain independence?', '1950', '1947', '1942', '1935', '1947'),
(7, 'In which year did the Berlin Wall fall?', '1989', '1991', '1985', '1979', '1989'),
(8, 'Which empire did Julius Caesar serve?', 'Ottoman', 'Mongol', 'Persian', 'Roman', 'Roman'),
(9, 'Who is called the Father of the Nation in India?', 'Jawaharlal Nehru', 'Sardar Patel', 'Mahatma Gandhi', 'Subhas Chandra Bose', 'Mahatma Gandhi'),
(10, 'Which ship carried the Pilgrims to America in 1620?', 'Santa Maria', 'Mayflower', 'Endeavour', 'Beagle', 'Mayflower'),
(11, 'Who was the first man in space?', 'Yuri Gagarin', 'Neil Armstrong', 'Alan Shepard', 'John Glenn', 'Yuri Gagarin'),
(12, 'In which city was the US Declaration of Independence signed?', 'Boston', 'New York', 'Washington', 'Philadelphia', 'Philadelphia'),
(13, 'Which wall was built to guard China from northern invaders?', 'Hadrian''s Wall', 'Berlin Wall', 'Great Wall', 'Western Wall', 'Great Wall'),
(14, 'In which year did the First World War begin?', '1918', '1914', '1905', '1939', '1914'),
(15, 'Who was the first woman Prime Minister of the United Kingdom?', 'Margaret Thatcher', 'Theresa May', 'Queen Victoria', 'Indira Gandhi', 'Margaret Thatcher'),
(16, 'Which explorer reached America in 1492?', 'Vasco da Gama', 'Ferdinand Magellan', 'James Cook', 'Christopher Columbus', 'Christopher Columbus'),
(17, 'In which year did the French Revolution begin?', '1776', '1815', '1789', '1848', '1789'),
(18, 'Who painted the Mona Lisa?', 'Michelangelo', 'Leonardo da Vinci', 'Raphael', 'Rembrandt', 'Leonardo da Vinci'),
(19, 'Which country gave the Statue of Liberty to the United States?', 'France', 'Britain', 'Spain', 'Italy', 'France'),
(20, 'Who was the first Emperor of Rome?', 'Julius Caesar', 'Nero', 'Caligula', 'Augustus', 'Augustus');

CREATE TABLE Science (id INTEGER PRIMARY KEY, question TEXT, a TEXT, b TEXT, c TEXT, d TEXT, correct_ans TEXT);
INSERT INTO Science VALUES
(1, 'What is the chemical formula of water?', 'CO2', 'O2', 'H2O', 'NaCl', 'H2O'),
(2, 'Which planet is known as the Red Planet?', 'Venus', 'Mars', 'Jupiter', 'Saturn', 'Mars'),
(3, 'Which gas do plants take in from the air to make food?', 'Carbon dioxide', 'Oxygen', 'Nitrogen', 'Hydrogen', 'Carbon dioxide'),
(4, 'How many bones are in the adult human body?', '201', '212', '198', '206', '206'),
(5, 'About how fast does light travel in a vacuum?', '150,000 km per second', '30,000 km per second', '300,000 km per second', '3,000 km per second', '300,000 km per second'),
(6, 'What is the chemical symbol for gold?', 'Ag', 'Au', 'Gd', 'Go', 'Au'),
(7, 'Which is the largest planet in the Solar System?', 'Jupiter', 'Saturn', 'Neptune', 'Earth', 'Jupiter'),
(8, 'At what temperature in Celsius does water boil at sea level?', '90', '120', '80', '100', '100'),
(9, 'Which organ pumps blood through the body?', 'Lungs', 'Liver', 'Heart', 'Kidney', 'Heart'),
(10, 'Who proposed the theory of relativity?', 'Isaac Newton', 'Albert Einstein', 'Galileo Galilei', 'Niels Bohr', 'Albert Einstein'),
(11, 'What is the hardest natural substance?', 'Diamond', 'Iron', 'Quartz', 'Granite', 'Diamond'),
(12, 'Which vitamin does the skin make in sunlight?', 'Vitamin C', 'Vitamin A', 'Vitamin B12', 'Vitamin D', 'Vitamin D'),
(13, 'What is the centre of an atom called?', 'Electron', 'Orbit', 'Nucleus', 'Molecule', 'Nucleus'),
(14, 'Which planet is closest to the Sun?', 'Venus', 'Mercury', 'Earth', 'Mars', 'Mercury'),
(15, 'Which gas makes up most of the Earth''s atmosphere?', 'Nitrogen', 'Oxygen', 'Carbon dioxide', 'Argon', 'Nitrogen'),
(16, 'Who discovered penicillin?', 'Louis Pasteur', 'Marie Curie', 'Joseph Lister', 'Alexander Fleming', 'Alexander Fleming'),
(17, 'How many legs does an insect have?', 'Eight', 'Four', 'Six', 'Ten', 'Six'),
(18, 'At what temperature in Fahrenheit does water freeze?', '0', '32', '100', '212', '32'),
(19, 'In which part of a plant does most photosynthesis take place?', 'Leaf', 'Root', 'Stem', 'Flower', 'Leaf'),
(20, 'What is the chemical symbol for iron?', 'Ir', 'In', 'F', 'Fe', 'Fe');

CREATE TABLE Sports (id INTEGER PRIMARY KEY, question TEXT, a TEXT, b TEXT, c TEXT, d TEXT, correct_ans TEXT);
INSERT INTO Sports VALUES
(1, 'How many players does a football team have on the field?', '10', '11', '9', '12', '11'),
(2, 'In which sport does a score of zero go by the name love?', 'Tennis', 'Golf', 'Cricket', 'Hockey', 'Tennis'),
(3, 'How often are the Summer Olympic Games held?', 'Every two years', 'Every year', 'Every five years', 'Every four years', 'Every four years'),
(4, 'How many rings are on the Olympic flag?', 'Four', 'Six', 'Five', 'Seven', 'Five'),
(5, 'In which sport is a slam dunk made?', 'Volleyball', 'Basketball', 'Tennis', 'Handball', 'Basketball'),
(6, 'How many runs does a batter score for a hit over the boundary without a bounce?', '6', '4', '5', '8', '6'),
(7, 'How many holes make a standard round of golf?', '9', '12', '20', '18', '18'),
(8, 'Which country hosted the first FIFA World Cup in 1930?', 'Brazil', 'Italy', 'Uruguay', 'England', 'Uruguay'),
(9, 'In chess, which piece moves only diagonally?', 'Rook', 'Bishop', 'Knight', 'King', 'Bishop'),
(10, 'About how long is a marathon?', '42 km', '21 km', '50 km', '35 km', '42 km'),
(11, 'In which sport is the Davis Cup played?', 'Golf', 'Football', 'Cricket', 'Tennis', 'Tennis'),
(12, 'How many points is a touchdown worth in American football?', '7', '3', '6', '2', '6'),
(13, 'How many players of one team are on a basketball court?', '6', '5', '7', '4', '5'),
(14, 'In which sport is a shuttlecock used?', 'Badminton', 'Tennis', 'Squash', 'Table tennis', 'Badminton'),
(15, 'In which country were the ancient Olympic Games held?', 'Italy', 'Egypt', 'Turkey', 'Greece', 'Greece'),
(16, 'How many balls make an over in cricket?', 'Five', 'Eight', 'Six', 'Four', 'Six'),
(17, 'Which sport is played at Wimbledon?', 'Cricket', 'Tennis', 'Golf', 'Rugby', 'Tennis'),
(18, 'What colour is the centre of an archery target?', 'Yellow', 'Red', 'Blue', 'Black', 'Yellow'),
(19, 'How many players of one team are on a volleyball court?', 'Five', 'Seven', 'Four', 'Six', 'Six'),
(20, 'What is it called when one player scores three goals in a football match?', 'Double', 'Triple play', 'Hat-trick', 'Grand slam', 'Hat-trick');
